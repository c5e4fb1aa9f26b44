/*
 * Opens the movie details for the tapped row, using a data index one below the list position, so a
 * tap at position 0 passes -1.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class WantItemClickListener implements AdapterView.OnItemClickListener {
	final UserWantActivity activity;

	WantItemClickListener(UserWantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// list positions are one ahead of the data positions
		activity.openMovieDetail(position-1);
	}
}
