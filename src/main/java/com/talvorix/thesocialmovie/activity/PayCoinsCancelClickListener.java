/*
 * Cancel action for the prompt PayCoinsHandler shows on status 4000; it only dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PayCoinsCancelClickListener implements SweetAlertDialog.OnSweetClickListener {
	final PayCoinsHandler handler;

	PayCoinsCancelClickListener(PayCoinsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
	}
}
