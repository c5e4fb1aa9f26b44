/*
 * Confirm handler for a dialog on InviteDetailsActivity: it asks the activity to close the current
 * invite through closeInvite, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;

    InviteConfirmClickListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        activity.closeInvite();
        dialog.dismiss();
    }
}
