/*
 * Restyles ChatActivity's text input when it gains or loses focus. Gaining focus applies the white
 * background, resets the face button icon and hides both the extra panel and the emoji panel.
 * Losing focus only switches to the dark background.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class FocusChangeListener implements View.OnFocusChangeListener {
	final ChatActivity activity;

	FocusChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.textInputLayout.setBackgroundResource(R.drawable.white_rr);
			activity.faceButton.setBackgroundResource(R.drawable.face_bt);
			activity.extraPanel.setVisibility(View.GONE);
			activity.facePanel.setVisibility(View.GONE);
		} else {
			activity.textInputLayout.setBackgroundResource(R.drawable.dark_gray_rr);
		}
	}
}
