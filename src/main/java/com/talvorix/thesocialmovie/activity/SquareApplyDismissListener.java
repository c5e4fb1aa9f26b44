/*
 * Dialog button listener that only dismisses the clicked dialog and makes no change to
 * SquareApplyPageActivity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class SquareApplyDismissListener implements OnSweetClickListener {
    final SquareApplyPageActivity applyActivity;

    SquareApplyDismissListener(SquareApplyPageActivity activity) {
        applyActivity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
