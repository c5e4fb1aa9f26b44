/*
 * Clears the signed-in user's session step by step: push alias, stored login state, weibo
 * preferences, chat login, the local cache and the application's chat callback.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class LogoutRunnable implements Runnable {
	final MainActivity activity;
	LogoutRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		com.xiaomi.mipush.sdk.MiPushClient.setAlias(activity.getApplicationContext(), "0", null);
		UserStateUtil.getInstace(activity).logoutUser();
		WeiboPreferenceUtil.getInstance(activity).destroy();
		EMChatManager.getInstance().logout();
		ACache.get(activity).clear();
		// The cast fixes the type of the null argument so the EMCallBack form of setChatCallback
		// is chosen.
		MainApplication.getInstance().setChatCallback((EMCallBack)null);
	}
}
