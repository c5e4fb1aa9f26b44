/*
 * Confirm listener for a SweetAlertDialog on SquareDetailsActivity: it calls cancelReply with
 * "-1", then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SquareDeleteConfirmListener implements OnSweetClickListener {

	final SquareDetailsActivity activity;

	SquareDeleteConfirmListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		activity.cancelReply("-1");
		sDialog.dismiss();
	}
}
