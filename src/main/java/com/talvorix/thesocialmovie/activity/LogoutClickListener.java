/*
 * Confirm button of the logout dialog: it closes the dialog, sets result code 1200 for the caller,
 * and starts LogoutTask on a new thread, which clears stored state and finishes the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class LogoutClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sDialog) {
        this.activity.exitDialog.dismiss();
        this.activity.setResult(1200);
        new Thread(new LogoutTask(this)).start();
    }
}
