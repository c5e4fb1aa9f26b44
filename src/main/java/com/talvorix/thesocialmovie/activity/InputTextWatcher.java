/*
 * Swaps ChatActivity's send and voice buttons according to whether the input holds any text. An
 * empty field shows the voice button and makes it the click target. Any text, even a single space,
 * shows the send button instead. Each time, the hidden button's click listener is cleared, so only
 * the visible button reaches the activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() == 0) {
			activity.sendButton.setVisibility(View.GONE);
			activity.voiceButton.setVisibility(View.VISIBLE);
			activity.sendButton.setOnClickListener(null);
			activity.voiceButton.setOnClickListener(activity);
		} else {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.voiceButton.setVisibility(View.GONE);
			activity.sendButton.setOnClickListener(activity);
			activity.voiceButton.setOnClickListener(null);
		}
	}

}
