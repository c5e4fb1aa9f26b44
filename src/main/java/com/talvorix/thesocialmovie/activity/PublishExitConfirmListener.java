/*
 * Confirm button for leaving PublishActivity. It deletes the recorded voice file when voicePath is
 * non-null and non-empty, then finishes the activity and closes the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishExitConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;

    PublishExitConfirmListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        if (activity.voicePath != null && !activity.voicePath.equals("")) {
            Utils.delete_File_str(activity.voicePath);
        }
        activity.finish();
        sDialog.dismiss();
    }
}
