/*
 * Confirm handler for a dialog from ConnectionChangeReceiver. It dismisses the dialog and, only
 * when the room status is 2 and a playerHandler exists, restarts playback.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.activity.LivingActivity.ConnectionChangeReceiver;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ReconnectConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ConnectionChangeReceiver receiver;

    ReconnectConfirmListener(final ConnectionChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        if (receiver.activity.roomStatus == 2 && receiver.activity.playerHandler != null) {
            // Marking the player idle first makes PlayerHandler skip its wait on the lock and go
            // straight to setting the video path.
            receiver.activity.playerState = PlayerState.PLAYER_IDLE;
            receiver.activity.playerHandler.sendEmptyMessage(0);
        }
    }
}
