/*
 * Deferred QQ share for ReviewSquareActivity. When run, it passes the host activity and the
 * prepared share Bundle to the activity's qqShare, along with a new ReviewSquareShareUiListener.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class ReviewSquareShareRunnable implements Runnable {
    private final ReviewSquareActivity activity;
    private final Activity hostActivity;
    /**
     * Given at construction and passed unchanged as the share parameters.
     */
    private final Bundle savedState;


    ReviewSquareShareRunnable(ReviewSquareActivity reviewSquareActivity, Activity activity, Bundle bundle) {
        this.activity = reviewSquareActivity;
        this.hostActivity = activity;
        this.savedState = bundle;
    }

    @Override
    public void run() {
        activity.qqShare.shareToQQ(hostActivity, savedState, new ReviewSquareShareUiListener(this));
    }
}
