/*
 * Confirm button for unbinding QQ. It sets bind type 5 and isBind "0". It then posts the QQ id and
 * nickname saved in the user's stored info to the activity's UI handler. Last, it turns the same
 * dialog into a success alert with a single confirm button.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class QqUnbindClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    QqUnbindClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sDialog) {
        // Bind type 5 is the QQ type, the same value QqUserInfoListener sets when binding.
        this.activity.bindType = 5;
        this.activity.isBind = "0";
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("weibo_id", UserStateUtil.getInstace(this.activity).getUserInfo().getTC_QQID());
        bundle.putString("weibo_name", UserStateUtil.getInstace(this.activity).getUserInfo().getTC_QQNICKNAME());
        msg.setData(bundle);
        this.activity.uiHandler.sendMessage(msg);
        msg.what = 4;
        // Clearing both click listeners and hiding cancel leaves the confirm button to close the
        // alert, so the unbind cannot be confirmed a second time.
        sDialog.setTitleText("提示").setContentText("解绑成功").setConfirmText("确定").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(2);
    }
}
