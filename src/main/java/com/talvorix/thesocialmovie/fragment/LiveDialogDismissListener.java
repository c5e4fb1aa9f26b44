/*
 * Dialog button listener for FragementLive that only dismisses its SweetAlertDialog; the stored
 * fragment is never read.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
	final FragementLive fragment;

	LiveDialogDismissListener(FragementLive fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {

		sweetAlertDialog.dismiss();
	}
}
