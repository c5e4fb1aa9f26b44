/*
 * Dialog button handler that dismisses the dialog, drops the activity's conflictDialog reference,
 * opens the login welcome screen and finishes the current activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	LogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.conflictDialog = null;
		Intent intent = new Intent(activity, LoginWelcomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
