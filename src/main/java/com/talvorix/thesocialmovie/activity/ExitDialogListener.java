/*
 * Dialog button handler for the connection receiver's exit prompt. It dismisses the dialog,
 * releases the hall activity's listeners and stops its player before finishing the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.activity.LivingHallActivity.ConnectionChangeReceiver;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ExitDialogListener implements OnSweetClickListener {
	final ConnectionChangeReceiver receiver;

	ExitDialogListener(ConnectionChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		this.receiver.activity.releaseListeners();
		this.receiver.activity.stopPlayer();
		this.receiver.activity.finish();
	}
}
