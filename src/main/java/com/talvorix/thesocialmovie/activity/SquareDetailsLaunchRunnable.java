/*
 * Runnable that, when run, asks the details activity's qqShare to share the given Bundle from the
 * given Activity. It passes a new QqAuthListener built from this runnable to receive the outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class SquareDetailsLaunchRunnable implements Runnable {
    final SquareDetailsActivity detailsActivity;
    final Activity activity;
    final Bundle bundle;

    SquareDetailsLaunchRunnable(SquareDetailsActivity detailsActivity, Activity activity, Bundle bundle) {
        this.detailsActivity = detailsActivity;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        detailsActivity.qqShare.shareToQQ(activity, bundle, new QqAuthListener(this));
    }

}
