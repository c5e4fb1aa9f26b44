/*
 * Restores the nickname and signature fields to their original values, closes the dialog and
 * finishes UserInfoEditActivity, discarding what was typed.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class SaveAndExitListener implements SweetAlertDialog.OnSweetClickListener {
	final UserInfoEditActivity activity;

	SaveAndExitListener(UserInfoEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		activity.nicknameEdit.setText(activity, activity.originalName);
		activity.signatureEdit.setText(activity, activity.originalSignature);
		sweetAlertDialog.dismiss();
		activity.finish();
	}
}
