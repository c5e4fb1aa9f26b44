/*
 * Weibo init callback. When other is true, it sends message 1 to the activity's messageHandler;
 * otherwise it shows a toast saying the Sina Weibo authorisation has expired and must be rebound.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboInitListener2 extends WeiboListener1 {
    final LivingActivity activity;

    WeiboInitListener2(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(boolean other) {
        if (other) {
            activity.messageHandler.sendEmptyMessage(1);
        } else {
            Toast.makeText(activity, "新浪微博授权已过期,请重新绑定", Toast.LENGTH_SHORT).show();
        }
    }
}
