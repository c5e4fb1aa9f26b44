package com.talvorix.thesocialmovie.activity;

import android.view.View;

/**
 * Click listener whose onClick does nothing, so taps on the view it is attached to have no effect.
 */
class NoOpClickListener implements View.OnClickListener {
	final InviteDetailsActivity activity;

	NoOpClickListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
