/*
 * Dialog button listener for PhotoActivity that only dismisses the dialog. It neither reads nor
 * changes the activity it holds.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PhotoDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PhotoActivity activity;

    PhotoDismissListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
