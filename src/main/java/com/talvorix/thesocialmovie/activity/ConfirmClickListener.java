/*
 * Confirm-button handler that closes the dialog and then calls the activity's kickUser with the
 * room id and nickname captured when the listener was built.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {

    final LivingActivity activity;
    final String roomId;
    final String nickname;

    ConfirmClickListener(LivingActivity activity, String roomId, String nickname) {
        this.activity = activity;
        this.roomId = roomId;
        this.nickname = nickname;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.kickUser(roomId, nickname);
    }
}
