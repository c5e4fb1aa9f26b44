/*
 * On a Weibo result it sends message 3 to LoginWelcomeActivity's messageHandler and then calls
 * initSinaWeibo5.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboResultListener extends WeiboListener1 {
	final LoginWelcomeActivity activity;

	WeiboResultListener(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.messageHandler.sendEmptyMessage(3);
		activity.initSinaWeibo5();
	}
}
