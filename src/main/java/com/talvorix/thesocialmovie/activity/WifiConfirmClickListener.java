/*
 * Confirm handler for the Wi-Fi warning dialog. It dismisses the dialog, then sets the activity's
 * room status to 2 and applies it, letting playback go ahead on the current network.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class WifiConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    final WifiWarningDialogTask parent;

    WifiConfirmClickListener(final WifiWarningDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        parent.activity.roomStatus = 2;
        parent.activity.applyRoomStatus();
    }
}
