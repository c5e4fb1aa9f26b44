/*
 * Confirm handler for a dialog raised by ConnectionChangeReceiver. It dismisses the dialog first,
 * then finishes the receiver's activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.activity.LivingActivity.ConnectionChangeReceiver;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class ExitConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ConnectionChangeReceiver receiver;

    ExitConfirmListener(final ConnectionChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        receiver.activity.finish();
    }
}
