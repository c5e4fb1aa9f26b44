/*
 * Closes the dialog it is attached to and nothing more, so the activity and any pending edits stay
 * as they were.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class CancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final UserInfoEditActivity activity;

	CancelDialogListener(UserInfoEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}

}
