/*
 * Button listener for a SweetAlertDialog shown by SquareDetailsActivity; it only dismisses the
 * dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SquareDialogDismissListener implements OnSweetClickListener {

	final SquareDetailsActivity activity;

	SquareDialogDismissListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		sDialog.dismiss();
	}
}
