/*
 * Dialog click handler for InviteDetailsActivity whose only effect is to dismiss the clicked
 * dialog, leaving the activity's state untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteCloseDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;

    InviteCloseDialogListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
