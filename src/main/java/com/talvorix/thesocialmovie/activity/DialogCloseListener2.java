/*
 * SweetAlertDialog button callback whose only action is to dismiss the dialog that was clicked,
 * leaving MovieDetailActivity state untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DialogCloseListener2 implements SweetAlertDialog.OnSweetClickListener {
    final MovieDetailActivity activity;

    DialogCloseListener2(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
