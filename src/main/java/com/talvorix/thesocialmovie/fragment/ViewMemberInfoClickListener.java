/*
 * Cancel action of the owner's member dialog: it dismisses the dialog and opens the profile of the
 * member at the captured position. Type and id are read from the fragment's members list at click
 * time, so a refresh after the dialog opened changes which member is shown.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ViewMemberInfoClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LivingHallMembersFragment fragment;
    final int position;

    ViewMemberInfoClickListener(LivingHallMembersFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        Utils.goToUserInfoActivity(fragment.getActivity(), fragment.members.get(position).getUSERTYPE(), String.valueOf(fragment.members.get(position).getUSERID()));
    }
}
