/*
 * Button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DialogCloseListener implements SweetAlertDialog.OnSweetClickListener {

    final LivingActivity activity;

    DialogCloseListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
