/*
 * Weibo listener whose onResult callback calls initWeibo on the activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthResultListener extends WeiboListener1 {
    final LivingActivity activity;

    WeiboAuthResultListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        activity.initWeibo();
    }
}
