/*
 * Confirm listener that calls FragementLive.leaveRoom with true and the TYPE of the room at
 * selectedPosition in roomList, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveRoomTypeConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final FragementLive fragment;

	LiveRoomTypeConfirmListener(FragementLive fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {

		fragment.leaveRoom(true, fragment.roomList
				.get(fragment.selectedPosition).getTYPE());
		sweetAlertDialog.dismiss();

	}
}
