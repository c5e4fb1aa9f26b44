/*
 * Runnable that calls shareToQQ on the activity's qqShareApi, using the activity and bundle
 * captured at construction and a TencentAuthCallback tied to this runnable.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class ShareLoginRunnable implements Runnable {

	final GroupDetailActivity detailActivity;
    ShareLoginRunnable(GroupDetailActivity groupdetailactivity, Activity activity, Bundle bundle) {
		
    	detailActivity = groupdetailactivity;
		activity1 = activity;
		mainBundle = bundle;
	}

	public void run() {
        detailActivity.qqShareApi.shareToQQ(activity1, mainBundle, new TencentAuthCallback(this));
    }

    final Activity activity1;
    final Bundle mainBundle;
}
