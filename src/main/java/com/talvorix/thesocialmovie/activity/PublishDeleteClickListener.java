/*
 * Confirm action of the delete-voice dialog. Only when the file at voicePath is actually deleted
 * does it play the hide animation on the voice panel, show the record button again, hide the
 * waveform and restore the record icon. The dialog is dismissed in either case.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PublishDeleteClickListener implements SweetAlertDialog.OnSweetClickListener {
    final PublishActivity activity;



    PublishDeleteClickListener(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (Utils.delete_File_str(activity.voicePath)) {
            activity.voicePanel.startAnimation(activity.hideAnimation);
            activity.recordButton.setVisibility(View.VISIBLE);
            activity.waveformContainer.setVisibility(View.GONE);
            activity.voiceToggle.setBackgroundResource(R.drawable.edit_record_icon);
        }
        sweetAlertDialog.dismiss();
    }
}
