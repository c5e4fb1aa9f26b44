/*
 * Weibo listener whose result callback continues Sina Weibo setup by calling the activity's
 * initSinaWeibo3.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthCallback extends WeiboListener1 {
	final InviteDetailsActivity activity;

	WeiboAuthCallback(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.initSinaWeibo3();
	}
}
