/*
 * Button handler that makes the live search activity leave its room first and then closes the
 * dialog that was pressed.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LiveSearchConfirmListener implements SweetAlertDialog.OnSweetClickListener{
	final LiveSearchActivity activity;
	LiveSearchConfirmListener(LiveSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		this.activity.leaveRoom();
		sweetAlertDialog.dismiss();
	}
}
