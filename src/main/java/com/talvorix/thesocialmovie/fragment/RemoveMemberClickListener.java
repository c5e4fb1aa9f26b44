/*
 * Confirm action of the owner's member dialog in the hall members fragment. It dismisses the
 * dialog, then calls the fragment's openPrivateChat with the captured list position, which
 * forwards that member's id and name to the activity's removeMember.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RemoveMemberClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingHallMembersFragment fragment;
    final int position;

    RemoveMemberClickListener(LivingHallMembersFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        fragment.openPrivateChat(position);
    }
}
