/*
 * Cancel handler for the Wi-Fi warning dialog built by WifiWarningDialogTask. It dismisses the
 * dialog, then finishes that task's activity, so the user leaves instead of playing.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class WifiCancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final WifiWarningDialogTask parent;

    WifiCancelClickListener(final WifiWarningDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        parent.activity.finish();
    }
}
