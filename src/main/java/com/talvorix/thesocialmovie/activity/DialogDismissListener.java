/*
 * Button handler that does nothing except dismiss the dialog that was clicked.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

    final LivingActivity activity;

    DialogDismissListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
