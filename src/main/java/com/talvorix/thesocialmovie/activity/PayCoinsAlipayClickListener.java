/*
 * Confirm action for the prompt PayCoinsHandler shows when the payment status is 4000. It opens
 * the Alipay download page in whatever app handles ACTION_VIEW for that address, then closes the
 * dialog.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.net.Uri;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PayCoinsAlipayClickListener implements SweetAlertDialog.OnSweetClickListener {
	final PayCoinsHandler handler;

	PayCoinsAlipayClickListener(PayCoinsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		Uri uri = Uri.parse("http://d.alipay.com");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		handler.activity.startActivity(intent);
		dialog.dismiss();
	}
}
