package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

/**
 * Confirm action of the hall members fragment's leave dialog: it dismisses the dialog, then has
 * the fragment post the leave request through exitRoom.
 */
class LeaveRoomConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingHallMembersFragment fragment;

    LeaveRoomConfirmListener(LivingHallMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        fragment.exitRoom();
    }
}
