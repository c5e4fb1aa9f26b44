/*
 * Dialog button listener that only dismisses the dialog it belongs to; the held activity is never
 * touched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DismissClickListener5 implements SweetAlertDialog.OnSweetClickListener {
	final SquareDetailsActivity activity;

	DismissClickListener5(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
	}
}
