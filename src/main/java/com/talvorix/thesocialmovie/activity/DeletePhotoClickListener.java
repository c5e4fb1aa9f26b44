/*
 * Confirm button of the delete-photo dialog. It closes the dialog, then asks PhotoActivity to
 * delete the photo at the pager's current position.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class DeletePhotoClickListener implements SweetAlertDialog.OnSweetClickListener {
    final PhotoActivity activity;

    DeletePhotoClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.deletePhoto(activity.position);
    }
}
