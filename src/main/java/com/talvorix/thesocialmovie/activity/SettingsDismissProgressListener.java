package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

/**
 * Cancel button of the Weibo unbind dialog: closes that dialog and keeps the binding.
 */
class SettingsDismissProgressListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    SettingsDismissProgressListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
