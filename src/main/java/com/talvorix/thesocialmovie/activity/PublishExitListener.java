/*
 * Exit button for PublishActivity. It closes the dialog first, then deletes the recorded voice
 * file at voicePath and finishes the activity. A null or empty voicePath skips the delete.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishExitListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;

    PublishExitListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        if (activity.voicePath != null && !activity.voicePath.equals("")) {
            Utils.delete_File_str(activity.voicePath);
        }
        activity.finish();
    }
}
