/*
 * Reports the outcome of an Alipay payment to the user in PayCoinsActivity. A message with what 1
 * carries the raw result string in obj, and handleMessage wraps it in PayResult and branches on
 * its resultStatus. Success shows a toast and reloads the coin balance, and 8000 shows a pending
 * toast. Status 4000 opens a dialog that offers the Alipay download page, and any other status
 * shows a failure toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.alipay.PayResult;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class PayCoinsHandler extends Handler {
    final PayCoinsActivity activity;

    PayCoinsHandler(PayCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1: {
                // obj must be a String, since any other type throws ClassCastException here.
                // Messages with other what values skip this work entirely.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // Only a confirmed success reloads the balance; pending and failed results
                    // leave the shown balance as it is.
                    activity.loadCoinBalance();

                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 判断是否安装了支付宝
                        new SweetAlertDialog(activity,
                                3)
                                .setTitleText("提示")
                                .setContentText(
                                        "您还没有安装支付宝快捷支付，点击确定跳转官网下载（安装后可能需要打开）")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new PayCoinsCancelClickListener(PayCoinsHandler.this))
                                .setConfirmClickListener(new PayCoinsAlipayClickListener(PayCoinsHandler.this))
                                .show();
                    } else {

                        // 其他值判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            }

            default:
                break;

        }
        super.handleMessage(msg);
    }

}
