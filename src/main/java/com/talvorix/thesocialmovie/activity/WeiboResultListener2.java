/*
 * Calls MainActivity.initSinaWeibo6 whenever the Weibo listener reports a result.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboResultListener2 extends WeiboListener1 {
	final MainActivity activity;
    WeiboResultListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResult() {
        activity.initSinaWeibo6();
    }
}
