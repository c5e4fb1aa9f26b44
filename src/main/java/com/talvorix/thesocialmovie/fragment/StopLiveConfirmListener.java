/*
 * Confirm listener that calls FragementLive.leaveRoom with false and the TYPE from liveObject's
 * roominfo, then dismisses the dialog. liveObject and its roominfo must be non-null when the
 * button is clicked.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class StopLiveConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final FragementLive fragment;

	StopLiveConfirmListener(FragementLive fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {

		fragment.leaveRoom(false, fragment.liveObject.getRoominfo().getTYPE());
		sweetAlertDialog.dismiss();

	}
}
