/*
 * Dialog button handler that dismisses the dialog and restarts playback. It does this only if the
 * player is active and a player handler exists.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.activity.LivingHallActivity.ConnectionChangeReceiver;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class PlayerRestartDialogListener implements OnSweetClickListener {
	final ConnectionChangeReceiver receiver;

	PlayerRestartDialogListener(ConnectionChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		if (this.receiver.activity.isPlayerActive()
				&& this.receiver.activity.playerHandler != null) {
			// Setting the state to idle before sending message 0 lets the handler skip its wait on
			// playerLock and start playback at once.
			this.receiver.activity.playerState = PlayerState2.PLAYER_IDLE;
			this.receiver.activity.playerHandler
					.sendEmptyMessage(0);
		}
	}
}
