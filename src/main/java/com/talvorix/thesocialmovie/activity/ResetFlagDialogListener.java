/*
 * Dismisses the dialog and clears SecretaryInfo's busy flag, so the action the flag guards can be
 * started again.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ResetFlagDialogListener implements OnSweetClickListener {
	
	private final SecretaryInfo secretaryinfo;

	ResetFlagDialogListener(SecretaryInfo secretaryinfo) {
		super();
		this.secretaryinfo = secretaryinfo;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		secretaryinfo.busy=false;
	}
}
