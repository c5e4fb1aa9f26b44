/*
 * Runnable that captures the detail activity, the activity to share from and the extras when it is
 * built. It reads the qqShare instance from the detail activity only when run executes, and each
 * run supplies a new ShareAuthListener.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * When run, passes the stored activity and extras to qqShare.shareToQQ.
 */
class ShareAuthRunnable implements Runnable {
    final Activity activity;
    final Bundle extras;
    final MovieDetailActivity detailActivity;

    ShareAuthRunnable(MovieDetailActivity detailActivity, final Activity activity, final Bundle extras) {
        this.detailActivity = detailActivity;
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void run() {
        detailActivity.qqShare.shareToQQ(activity, extras, new ShareAuthListener(this));
    }
}
