/*
 * Dialog click handler for the settings screen that only dismisses the dialog it is attached to,
 * leaving all activity state unchanged.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class SettingsDismissListener2 implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    SettingsDismissListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
