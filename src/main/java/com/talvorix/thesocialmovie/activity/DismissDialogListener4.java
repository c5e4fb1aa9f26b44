/*
 * Click handler that only dismisses the dialog it is attached to; onClick does not touch the
 * stored activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissDialogListener4 implements OnSweetClickListener {
	final MainActivity activity;
	DismissDialogListener4(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
	}
}
