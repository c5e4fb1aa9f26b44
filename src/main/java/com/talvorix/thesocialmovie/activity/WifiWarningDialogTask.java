/*
 * Shows a warning that the host has started playing while the network is not Wi-Fi, and asks
 * whether to play anyway. The cancel button ("退出") finishes the activity through
 * WifiCancelClickListener; the confirm button ("开始") sets room status 2 through
 * WifiConfirmClickListener.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class WifiWarningDialogTask implements Runnable {
    final LivingActivity activity;

    WifiWarningDialogTask(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built here and not kept, so each run shows a new dialog.
        new SweetAlertDialog(activity,
                SweetAlertDialog.WARNING_TYPE)
                .setTitleText("警告")
                .setContentText(
                        "房主已经开始播放了，可您的网络不是WiFi环境！是否仍要播放？")
                .setCancelText("退出")
                .setConfirmText("开始")
                .showCancelButton(true)
                .setCancelClickListener(new WifiCancelClickListener(this))
                .setConfirmClickListener(new WifiConfirmClickListener(this))
                .show();
    }
}
