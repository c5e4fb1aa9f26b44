/*
 * Dialog click handler for InviteDetailsActivity that only dismisses the clicked dialog; it
 * changes no activity state and starts no request.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;

    InviteDialogDismissListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
