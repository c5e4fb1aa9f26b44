/*
 * Confirm action of the living room close-or-leave dialog: it dismisses the dialog, tells
 * LivingActivity the exit was confirmed, then has the fragment post a close request if the user
 * owns the room, or a leave request otherwise.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ConfirmExitClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingRoomMembersFragment fragment;

    ConfirmExitClickListener(LivingRoomMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        ((LivingActivity) fragment.getActivity()).onExitConfirmed();
        // Ownership is read from the activity at click time, not when the dialog was built.
        if (fragment.isOwner())
            fragment.closeRoom();
        else fragment.leaveRoom();
    }
}
