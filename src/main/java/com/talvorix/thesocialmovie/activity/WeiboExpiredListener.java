/*
 * Weibo callback for GoToActivity: a true flag posts empty message 5 to the activity's
 * messageHandler, and a false flag shows a fixed toast instead.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboExpiredListener extends WeiboListener1 {
	final GoToActivity activity;
	
	WeiboExpiredListener(GoToActivity activity) {
		super();
		this.activity = activity;
	}

	public void init(boolean flag) {
        if(flag)
            activity.messageHandler.sendEmptyMessage(5);
        else
            Toast.makeText(activity, "\u65B0\u6D6A\u5FAE\u535A\u6388\u6743\u5DF2\u8FC7\u671F,\u8BF7\u91CD\u65B0\u7ED1\u5B9A", Toast.LENGTH_SHORT).show();
    }
}
