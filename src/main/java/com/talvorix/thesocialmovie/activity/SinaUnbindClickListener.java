/*
 * Confirm button for unbinding Sina Weibo. It asks the Sina helper to log out, and
 * SinaBindResultListener updates the activity once the logout finishes. The dialog is then turned
 * into a success alert.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class SinaUnbindClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    SinaUnbindClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sDialog) {
        SinaWeiboUtil.getInstance(this.activity, SettingsActivity.getSharedHandler()).logout(new SinaBindResultListener(this));
        // The success text is set right after logout is requested, before SinaBindResultListener
        // has run.
        sDialog.setTitleText("提示").setContentText("解绑成功").setConfirmText("确定").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(2);
    }
}
