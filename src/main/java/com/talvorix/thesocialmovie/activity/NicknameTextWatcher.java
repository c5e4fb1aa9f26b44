/*
 * Connects a text box to the registration screen so that each finished edit runs the screen's
 * nickname validation. The before and during callbacks are left empty.
 */
package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the nickname's length each time its text changes.
 */
class NicknameTextWatcher implements TextWatcher {
	final RegisterTwoActivity activity;

	NicknameTextWatcher(RegisterTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after the change is applied, so the validation reads the updated text.
		activity.validateNickname();
	}
}
