/*
 * Confirm button of a UserInfoActivity dialog. It dismisses the dialog, then calls unblockUser
 * when blockCount is above zero and blockUser when it is zero or less.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ConfirmActionDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final UserInfoActivity activity;

    ConfirmActionDialogListener(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        //取消屏蔽用户
        if (activity.blockCount > 0) {
            activity.unblockUser();
        } else {
            //屏蔽该用户
            activity.blockUser();
        }

    }
}
