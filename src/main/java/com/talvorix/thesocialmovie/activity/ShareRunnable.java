/*
 * Holds an activity and a share bundle so that the share can run later. run() calls shareToQQ on
 * the invite activity's qqShareApi with a listener that ignores every outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class ShareRunnable implements Runnable {
	final InviteDetailsActivity inviteActivity;
	final Activity activity;
	final Bundle bundle;

	ShareRunnable(InviteDetailsActivity inviteActivity, Activity activity, Bundle bundle) {
		this.inviteActivity = inviteActivity;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
        inviteActivity.qqShareApi.shareToQQ(activity, bundle,
				new TencentShareListener2(this));
	}
}
