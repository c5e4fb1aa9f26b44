package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener {

    final LivingActivity activity;

    SweetDismissListener(LivingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only dismisses the dialog. The activity reference is held but not used.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
