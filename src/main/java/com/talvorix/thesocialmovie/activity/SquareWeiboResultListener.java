/*
 * Relays each onResult callback from the listener base class to the ReviewSquareActivity given at
 * construction, calling its initSinaWeibo9 method.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class SquareWeiboResultListener extends WeiboListener1 {
    private final ReviewSquareActivity activity;

    SquareWeiboResultListener(ReviewSquareActivity reviewSquareActivity) {
        activity = reviewSquareActivity;
    }

    @Override
    public void onResult() {
        activity.initSinaWeibo9();
    }
}
