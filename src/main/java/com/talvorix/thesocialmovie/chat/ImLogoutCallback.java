/*
 * Wrapper that AppImManager.logout passes to the base logout; it forwards progress and success to
 * the caller's callback and skips the calls when that callback is null.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.EMCallBack;

class ImLogoutCallback implements EMCallBack {
	final AppImManager manager;
	final EMCallBack callback;

	ImLogoutCallback(AppImManager manager, EMCallBack callback) {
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
