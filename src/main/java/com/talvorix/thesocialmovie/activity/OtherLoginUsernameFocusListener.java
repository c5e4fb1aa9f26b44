/*
 * Swaps the login screen's backgrounds as the account field gains or loses focus. On focus the
 * account row takes the focused background, the account icon turns focused and the password icon
 * normal. On blur the row goes back to normal and the two icons swap.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class OtherLoginUsernameFocusListener implements View.OnFocusChangeListener {
	final OtherLoginActivity activity;

	OtherLoginUsernameFocusListener(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.accountLayout
					.setBackgroundResource(R.drawable.account_focused_bg);
			activity.accountIcon
					.setBackgroundResource(R.drawable.auth_account_icon_focused);
			activity.passwordIcon
					.setBackgroundResource(R.drawable.auth_password_icon_normal);
		} else {
			activity.accountLayout
					.setBackgroundResource(R.drawable.account_normal_bg);
			activity.accountIcon
					.setBackgroundResource(R.drawable.auth_account_icon_normal);
			activity.passwordIcon
					.setBackgroundResource(R.drawable.auth_password_icon_focused);
		}
	}
}
