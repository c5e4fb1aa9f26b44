/*
 * Confirm button for unbinding the type-3 account. It marks the activity unbound with bind type 3.
 * It then calls bindAccount with newPhone and extraText2 and turns the dialog into a success
 * alert.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class UnbindTypeThreeListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsActivity activity;

    UnbindTypeThreeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sDialog) {
        // isBind and bindType are set before bindAccount runs, so that call sees the unbind state.
        this.activity.isBind = "0";
        this.activity.bindType = 3;
        this.activity.bindAccount(this.activity.newPhone, this.activity.extraText2);
        sDialog.setTitleText("提示").setContentText("解绑成功").setConfirmText("确定").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(2);
    }
}
