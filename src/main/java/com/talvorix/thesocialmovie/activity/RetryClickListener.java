/*
 * Retry-button handler that, after dismissing the dialog, sends member change 5 with an empty
 * room. It then sets roomStatus to 2 and applies it, sends the start message, and plays the room,
 * in that order.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RetryClickListener implements SweetAlertDialog.OnSweetClickListener {

    final LivingActivity activity;

    RetryClickListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.sendMemberChange(5, "", 0);
        activity.roomStatus = 2;
        activity.applyRoomStatus();
        activity.sendStartMessage();
        activity.playRoom();
    }
}
