/*
 * Reacts to a Weibo listener result for MainActivity. A true flag sends message 5 to the
 * activity's handler, and a false flag shows a fixed toast instead, with no handler message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboExpiredListener2 extends WeiboListener1 {
	final MainActivity activity;
    WeiboExpiredListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void init(boolean flag) {
        if (flag) {
            activity.handler.sendEmptyMessage(5);
        } else {
            Toast.makeText(activity, "\u65B0\u6D6A\u5FAE\u535A\u6388\u6743\u5DF2\u8FC7\u671F,\u8BF7\u91CD\u65B0\u7ED1\u5B9A", Toast.LENGTH_SHORT).show();
        }
    }
}
