/*
 * Dialog confirm listener that passes the opposite of UserInfoActivity's current isFriend value to
 * sendFriendRequest, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ToggleStateDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final UserInfoActivity activity;

    ToggleStateDialogListener(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.sendFriendRequest(!activity.isFriend);
        sweetAlertDialog.dismiss();
    }
}
