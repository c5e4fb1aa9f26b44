/*
 * Dialog button handler that only dismisses the dialog passed to onClick and leaves all activity
 * state untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissClickListener implements OnSweetClickListener {
	final SquareDetailsCommentActivity activity;

	DismissClickListener(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		sDialog.dismiss();
	}
}
