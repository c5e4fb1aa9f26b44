/*
 * Runs the PayTask payment call with the given order string. It then posts the returned result
 * string to the activity's handler as a message whose what is 1.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {
    final PayCoinsActivity activity;
    final String orderInfo;

    PayTaskRunnable(PayCoinsActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
