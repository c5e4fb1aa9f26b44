package com.talvorix.thesocialmovie.activity;

import android.view.View;

/**
 * Click listener that passes every click, whichever view it came from, to the activity's
 * openLocation.
 */
class ReplyClickListener implements View.OnClickListener {
	final InviteDetailsActivity activity;

	ReplyClickListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openLocation();
	}
}
