/*
 * Confirm listener for the alert RoomJoinResultHandler shows on one specific refusal; it only
 * dismisses the dialog and never uses the stored handler.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RoomAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
	final RoomJoinResultHandler parent;

	RoomAlertDismissListener(RoomJoinResultHandler holder) {
		this.parent = holder;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();

	}
}
