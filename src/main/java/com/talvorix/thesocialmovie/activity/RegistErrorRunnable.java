/*
 * Shows a failed registration reply on the UI thread. Messages without a fixed keyword become a
 * toast; messages containing it sign the user out and show a dialog that leads back to login.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RegistErrorRunnable implements Runnable {
	final RegistRunnable parent;
	final String message;
    RegistErrorRunnable(RegistRunnable registRunnable, String s) {
        parent = registRunnable;
        message = s;
    }

    @Override
    public void run() {
        if (!message.contains("\u5BC6\u7801")) {
            Toast.makeText(parent.parent.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // Before the dialog appears, the chat callback is cleared and both the local user
            // state and the chat session are logged out. The confirm button then runs
            // ReloginClickListener.
            MainApplication.getInstance().setChatCallback((EMCallBack) null);
            UserStateUtil.getInstace(parent.parent.activity).logoutUser();
            EMChatManager.getInstance().logout();
            SweetAlertDialog sweetalertdialog = new SweetAlertDialog(parent.parent.activity, 3);
            sweetalertdialog.setTitleText("\u63D0\u793A").setContentText(message).setConfirmText("\u91CD\u65B0\u767B\u5F55").showCancelButton(false).setConfirmClickListener(new ReloginClickListener(this));
            sweetalertdialog.show();
        }
    }
}
