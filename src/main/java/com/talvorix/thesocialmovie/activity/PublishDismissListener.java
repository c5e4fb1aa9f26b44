/*
 * Dialog button for PublishActivity that only closes the dialog. Nothing on the activity is read
 * or changed.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;

    PublishDismissListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
