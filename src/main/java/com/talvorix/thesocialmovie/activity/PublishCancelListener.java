/*
 * Cancel button for a PublishActivity dialog. It only dismisses the dialog and leaves the activity
 * and any recorded voice file untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;

    PublishCancelListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
