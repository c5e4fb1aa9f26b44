/*
 * Dialog button handler that wipes the user's local data. It empties the photo folder on external
 * storage and the record and voice folders, and deletes every conversation held by the chat SDK.
 * It also removes stored requests and hellos from the local database. Only then does it dismiss
 * the dialog and show a done toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.FileUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

class ClearAllDataListener implements View.OnClickListener {
    final SettingsCommonActivity activity;
    final AlertDialog dialog;

    ClearAllDataListener(SettingsCommonActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        FileUtil.delAllFile(Environment.getExternalStorageDirectory() + "/TheSocialMovie/Photo");
        FileUtil.delAllFile(Constants.RECORD_PATH);
        FileUtil.delAllFile(Constants.VOICE_PATH);
        EMChatManager.getInstance().deleteAllConversation();
        DBUtil.getInstace(this.activity).deleteAllRequest();
        DBUtil.getInstace(this.activity).deleteAllHello();
        // All deletions above run synchronously inside this click, so the dialog stays up until
        // each one has returned.
        this.dialog.dismiss();
        Toast.makeText(this.activity, "清理完成", Toast.LENGTH_SHORT).show();
    }
}
