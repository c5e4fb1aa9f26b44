/*
 * Dismisses the clicked SweetAlertDialog and does nothing else; onClick does not use the stored
 * SettingsActivity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SettingsDismissListener implements OnSweetClickListener {

	private final SettingsActivity activity;

	SettingsDismissListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetalertdialog) {
		sweetalertdialog.dismiss();
	}
}
