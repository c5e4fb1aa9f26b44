/*
 * Dialog click handler on InviteDetailsActivity that calls joinInvite for the current inviteId
 * with the status string "-1", then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class InviteCancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final InviteDetailsActivity activity;

    InviteCancelClickListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        activity.joinInvite(activity.inviteId, "-1");
        dialog.dismiss();
    }
}
