/*
 * Puts the original nickname and signature back into the edit fields, then dismisses the dialog
 * and finishes UserInfoEditActivity, so typed changes are dropped from the fields.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class SaveAndExitDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final UserInfoEditActivity activity;

	SaveAndExitDialogListener(UserInfoEditActivity activity){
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
