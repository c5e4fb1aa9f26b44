/*
 * Dialog button listener that only dismisses the dialog; the held activity is never used.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DismissClickListener3 implements SweetAlertDialog.OnSweetClickListener {
	final InviteDetailsActivity activity;

	DismissClickListener3(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
