/*
 * Forwards the Weibo callback's onResult to ReviewDetailActivity.initSinaWeibo8 and leaves other
 * WeiboListener1 behaviour unchanged.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboResultListener3 extends WeiboListener1 {

    private final ReviewDetailActivity activity;

    WeiboResultListener3(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onResult() {
        activity.initSinaWeibo8();
    }
}
