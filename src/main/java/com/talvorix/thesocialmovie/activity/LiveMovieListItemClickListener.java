/*
 * Sends the tapped movie's name, id and image URL back to the calling activity as an OK result,
 * then closes the list.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LiveMovieListItemClickListener implements AdapterView.OnItemClickListener{
	final LiveMovieListActivity activity;
	
	LiveMovieListItemClickListener(LiveMovieListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position is offset by one, so position 1 maps to movies[0]; the movie id is sent as
		// a string.
		if(this.activity.movies!=null){
			Intent intent = new Intent();
			intent.putExtra("movieName", this.activity.movies.get(position-1).getNAME());
			intent.putExtra("filmID", this.activity.movies.get(position-1).getWPWID()+"");
			intent.putExtra("imgUrl", this.activity.movies.get(position-1).getSPHOTO());
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}
