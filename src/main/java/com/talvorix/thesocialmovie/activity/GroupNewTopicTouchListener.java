/*
 * Touch listener that hides the keyboard on every touch and returns true, so the touched view does
 * not handle the event further.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupNewTopicTouchListener implements View.OnTouchListener {

	final GroupNewTopicActivity activity;

	GroupNewTopicTouchListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.hideKeyboard();
		return true;
	}
}
