/*
 * Dialog confirm listener that dismisses the dialog and then sends empty message 1 to
 * SquareApplyPageActivity's handler, leaving the follow-up action to that handler.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SquareApplyConfirmListener implements OnSweetClickListener {
    final SquareApplyPageActivity applyActivity;

    SquareApplyConfirmListener(SquareApplyPageActivity activity) {
        applyActivity = activity;
    }


    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        applyActivity.handler.sendEmptyMessage(1);
    }
}
