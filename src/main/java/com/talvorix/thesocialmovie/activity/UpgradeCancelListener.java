/*
 * Quit button of the update dialog: it dismisses the dialog and then exits the app through the
 * owning UpdateListener's activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class UpgradeCancelListener implements OnSweetClickListener {
	final UpdateListener owner;
	UpgradeCancelListener(UpdateListener updateListener) {
		owner = updateListener;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		owner.activity.exitApp();
	}
}
