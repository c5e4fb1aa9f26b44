/*
 * Swaps the login screen's backgrounds as the password field gains or loses focus. On focus the
 * password row gets the focused background, the password icon turns focused and the account icon
 * normal. On blur the row reverts, the account icon is set to focused and the password icon to
 * normal.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class OtherLoginPasswordFocusListener implements View.OnFocusChangeListener {
	final OtherLoginActivity activity;

	OtherLoginPasswordFocusListener(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.passwordLayout
					.setBackgroundResource(R.drawable.account_focused_bg);
			activity.accountIcon
					.setBackgroundResource(R.drawable.auth_account_icon_normal);
			activity.passwordIcon
					.setBackgroundResource(R.drawable.auth_password_icon_focused);
		} else {
			activity.passwordLayout
					.setBackgroundResource(R.drawable.account_normal_bg);
			activity.accountIcon
					.setBackgroundResource(R.drawable.auth_account_icon_focused);
			activity.passwordIcon
					.setBackgroundResource(R.drawable.auth_password_icon_normal);

		}
	}
}
