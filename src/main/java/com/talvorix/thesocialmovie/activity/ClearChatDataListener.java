package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * Dialog button that calls BitmapAjaxCallback.clearCache(), then dismisses the dialog and shows a
 * done toast.
 */
class ClearChatDataListener implements View.OnClickListener {
    final SettingsCommonActivity activity;
    final AlertDialog dialog;

    ClearChatDataListener(SettingsCommonActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        com.androidquery.callback.BitmapAjaxCallback.clearCache();
        this.dialog.dismiss();
        Toast.makeText(this.activity, "清理完成", Toast.LENGTH_SHORT).show();
    }
}
