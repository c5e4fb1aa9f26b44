/*
 * Cancel action for the hall members fragment's leave-room dialog: it only dismisses the dialog
 * and leaves the room and the fragment untouched.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class CancelDismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingHallMembersFragment fragment;

    CancelDismissClickListener(LivingHallMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
