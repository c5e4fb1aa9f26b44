/*
 * QQ share for ReviewDetailActivity, run as a Runnable. It hands the host activity and the share
 * Bundle to the activity's qqShare, together with a new ShareUiListener that holds this runnable.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class ShareRunnable2 implements Runnable {
    private final ReviewDetailActivity activity;
    private final Activity hostActivity;
    private final Bundle savedState;

    ShareRunnable2(ReviewDetailActivity reviewDetailActivity, Activity activity, Bundle bundle) {
        this.activity = reviewDetailActivity;
        this.hostActivity = activity;
        this.savedState = bundle;
    }

    @Override
    public void run() {
        activity.qqShare.shareToQQ(hostActivity, savedState, new ShareUiListener(this));
    }
}
