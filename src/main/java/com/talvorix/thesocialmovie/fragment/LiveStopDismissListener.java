/*
 * Dialog button listener that only dismisses the SweetAlertDialog it is attached to; the stored
 * FragementLive reference is never read.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveStopDismissListener implements SweetAlertDialog.OnSweetClickListener {
	final FragementLive fragment;

	LiveStopDismissListener(FragementLive fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		
		sweetAlertDialog.dismiss();
	}
}
