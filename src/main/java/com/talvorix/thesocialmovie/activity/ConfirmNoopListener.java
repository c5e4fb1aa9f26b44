/*
 * Confirm-button listener whose click does nothing, set on the loading dialog while a download
 * runs so the button triggers no action.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ConfirmNoopListener implements OnSweetClickListener {
	final DownloadListener owner;
	ConfirmNoopListener(DownloadListener downloadListener) {
		owner = downloadListener;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		// do nothing
	}
}
