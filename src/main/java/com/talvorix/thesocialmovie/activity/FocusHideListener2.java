/*
 * Focus listener for the hall activity's message input; losing focus leaves the hint as it is.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

// Hides the input hint once the view gains focus
class FocusHideListener2 implements OnFocusChangeListener {
	final LivingHallActivity activity;

	FocusHideListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.inputHintView.setVisibility(View.GONE);
		}
	}
}
