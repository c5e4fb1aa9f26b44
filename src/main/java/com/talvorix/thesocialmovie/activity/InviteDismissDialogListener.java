/*
 * Dialog click handler for InviteDetailsActivity whose sole action is dismissing the clicked
 * dialog, without touching the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteDismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;

    InviteDismissDialogListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
