package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone number's clear button while the phone box holds text, and hides it once the
 * box is empty.
 */
class PhoneTextWatcher implements TextWatcher {
	final ApplyAddressActivity activity;

	PhoneTextWatcher(ApplyAddressActivity activity) {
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
		activity.phoneClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
