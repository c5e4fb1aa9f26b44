package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the address's clear button while the address box holds text, and hides it once the box is
 * empty.
 */
class AddressTextWatcher implements TextWatcher {
	final ApplyAddressActivity activity;

	AddressTextWatcher(ApplyAddressActivity activity) {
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
		activity.addressClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
