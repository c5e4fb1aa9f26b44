/*
 * Click handler for a SweetAlertDialog that only dismisses the dialog it belongs to and changes
 * nothing on the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DismissDialogListener5 implements SweetAlertDialog.OnSweetClickListener {

    private final ReviewDetailActivity activity;

    DismissDialogListener5(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
