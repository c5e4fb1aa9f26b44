/*
 * Only dismisses the dialog it is attached to; the activity and its fields stay untouched, so
 * editing can continue.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DismissDialogListener2 implements SweetAlertDialog.OnSweetClickListener {
	final UserInfoEditActivity activity;

	DismissDialogListener2(UserInfoEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}

}
