/*
 * Dialog button handler that only dismisses the SweetAlertDialog it is given and leaves the
 * publish activity's state unchanged.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishDismissClickListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;



    PublishDismissClickListener(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog1) {
        sweetAlertDialog1.dismiss();
    }
}
