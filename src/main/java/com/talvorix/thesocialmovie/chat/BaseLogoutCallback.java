/*
 * SDK logout callback used by BaseImManager.logout. It passes progress and success on to the
 * caller's callback when one was given, and a null callback is allowed.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.EMCallBack;

class BaseLogoutCallback implements EMCallBack {
	final BaseImManager manager;
	final EMCallBack callback;

	BaseLogoutCallback(BaseImManager manager, EMCallBack callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onError(int arg0, String arg1) {
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		if (callback != null) {
			callback.onProgress(arg0, arg1);
		}
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
