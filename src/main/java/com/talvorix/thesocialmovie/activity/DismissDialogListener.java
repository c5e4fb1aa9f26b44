/*
 * Dialog button listener for UserInfoActivity that only dismisses the dialog; onClick does not use
 * the activity reference it holds.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final UserInfoActivity activity;

    DismissDialogListener(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
