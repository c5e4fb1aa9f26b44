/*
 * Dialog button listener that only dismisses the clicked alert and changes nothing on
 * SquareDetailsActivity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SquareDetailsDismissListener implements OnSweetClickListener {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsDismissListener(SquareDetailsActivity activity) {
        detailsActivity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog alert) {
        alert.dismiss();
    }
}
