/*
 * Weibo callback that calls initSinaWeibo7 on each result and, unless the activity's sharing flag
 * is set, opens MovieShareActivity with arguments "1" and 3.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboShareListener extends WeiboListener1 {
    final MovieDetailActivity activity;

    WeiboShareListener(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        activity.initSinaWeibo7();
        if (!activity.sharing) {
            MovieDetailActivity.openShareActivity(activity, MovieShareActivity.class, "1",3);
        }
    }
}
