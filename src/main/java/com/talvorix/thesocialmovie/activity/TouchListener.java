/*
 * Hides ChatActivity's soft keyboard on any touch of the view it is attached to, and returns true
 * so the touch is consumed.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	TouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		return true;
	}
}
