/*
 * Restyles SquareDetailsActivity's comment bar by input focus. Gaining focus turns the bar blue
 * with white send text and makes the activity the send button's click handler. Losing focus
 * restores white and grey.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Color;
import android.view.View;

class SquareInputFocusListener implements View.OnFocusChangeListener {

	final SquareDetailsActivity activity;

	SquareInputFocusListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.sendButton.setOnClickListener(activity);
			activity.commentBar.setBackgroundColor(Color.rgb(0, 129,
					255));
			activity.sendButton.setTextColor(Color.rgb(255, 255,
					255));
		} else {
			activity.commentBar.setBackgroundColor(Color.rgb(255,
					255, 255));
			activity.sendButton.setTextColor(Color.rgb(100, 100,
					100));
		}
	}
}
