/*
 * Dialog confirm listener for UserInfoActivity that dismisses the dialog before calling
 * openReport.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DialogActionListener implements SweetAlertDialog.OnSweetClickListener {
    final UserInfoActivity activity;

    DialogActionListener(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.openReport();
    }
}
