/*
 * Closes SettingsActivity's exitDialog field on click and ignores the dialog passed in, so
 * exitDialog must already be set when the click arrives.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SettingsProgressDismissListener implements OnSweetClickListener {

	private final SettingsActivity activity;

	SettingsProgressDismissListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetalertdialog) {
		activity.exitDialog.dismiss();
	}
}
