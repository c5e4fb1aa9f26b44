/*
 * Confirm-button callback for a SweetAlertDialog: it closes the dialog first and then asks
 * MovieDetailActivity to delete a comment using the key and value captured when the listener was
 * built.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ConfirmActionListener implements SweetAlertDialog.OnSweetClickListener {
    final String key;
    final String value;
    final MovieDetailActivity activity;

    ConfirmActionListener(final MovieDetailActivity activity, final String key, final String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.deleteComment(key, value);
    }
}
