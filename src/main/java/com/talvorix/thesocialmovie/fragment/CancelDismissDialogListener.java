/*
 * Cancel action for the living room members fragment's close-or-leave dialog: it only dismisses
 * the dialog, so the user stays in the room and nothing is posted.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class CancelDismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingRoomMembersFragment fragment;

    CancelDismissDialogListener(LivingRoomMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
