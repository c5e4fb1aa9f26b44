/*
 * Click handler with an empty body, so a click on the view it is set on has no effect.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class LiveMovieListNoopClickListener implements View.OnClickListener{
	final LiveMovieListActivity activity;
	
	LiveMovieListNoopClickListener(LiveMovieListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
