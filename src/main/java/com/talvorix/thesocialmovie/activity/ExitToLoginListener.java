/*
 * Dialog button handler that closes the dialog, clears the activity's reference to it, finishes
 * the activity and opens the login welcome screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToLoginListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ExitToLoginListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removedDialog = null;
		activity.finish();
		activity.startActivity(new Intent(activity,LoginWelcomeActivity.class));
	}
}
