package com.talvorix.thesocialmovie.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the remark name as edited, so save() takes the text typed in the box instead of the remark
 * name the screen was opened with.
 */
class RemarkTextWatcher implements TextWatcher {
	final RemarkActivity activity;

	RemarkTextWatcher(RemarkActivity activity) {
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
		activity.saving = true;
	}
}
