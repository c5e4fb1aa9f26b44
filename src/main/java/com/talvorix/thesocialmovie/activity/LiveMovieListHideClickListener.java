/*
 * Click handler that hides the live movie list's info panel by setting it to GONE, which also
 * frees its layout space.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class LiveMovieListHideClickListener implements View.OnClickListener{
	final LiveMovieListActivity activity;
	
	LiveMovieListHideClickListener(LiveMovieListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.infoLayout.setVisibility(View.GONE);
	}
}
