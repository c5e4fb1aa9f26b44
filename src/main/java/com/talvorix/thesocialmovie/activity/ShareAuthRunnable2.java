package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Keeps the activity and bundle so that qqShare.shareToQQ can run later on whichever thread executes this.
 */
class ShareAuthRunnable2 implements Runnable {
    final MovieShareActivity shareActivity;
    final Activity activity;
    final Bundle bundle;

    ShareAuthRunnable2(MovieShareActivity movieshareactivity, Activity activity1, Bundle bundle1) {
        shareActivity = movieshareactivity;
        activity = activity1;
        bundle = bundle1;
    }

    @Override
    public void run() {
        // ShareAuthListener2 ignores every callback, so the outcome is never reported.
        shareActivity.qqShare.shareToQQ(activity, bundle, new ShareAuthListener2(this));
    }
}
