/*
 * Runnable that shares to QQ through the activity's qqShare, using hostActivity as the host and
 * the given bundle as the share parameters. A new WeiboShareCallback is created on each run to
 * receive the result.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;

class WeiboShareRunnable implements Runnable {
	final GroupTopicDetailActivity activity;
	final Activity hostActivity;
	final Bundle extras;

	WeiboShareRunnable(GroupTopicDetailActivity owner, Activity host,
			Bundle params) {
		activity = owner;
		hostActivity = host;
		extras = params;

	}

	@Override
	public void run() {
		activity.qqShare.shareToQQ(hostActivity, extras,
				new WeiboShareCallback(this));
	}
}
