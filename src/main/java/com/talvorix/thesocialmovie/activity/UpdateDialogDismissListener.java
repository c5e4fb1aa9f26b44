/*
 * Any dismissal of the update dialog exits the app, including the one DownloadListener performs
 * after starting the install.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.DialogInterface;

class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
	final UpdateListener owner;
	UpdateDialogDismissListener(UpdateListener updateListener) {
		owner = updateListener;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.exitApp();
	}
}
