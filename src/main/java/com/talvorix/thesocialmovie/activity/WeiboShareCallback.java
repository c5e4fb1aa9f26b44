/*
 * Listener for a Tencent share request. It keeps the task that started the request but does
 * nothing on completion, error or cancel.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WeiboShareCallback implements IUiListener {
	final WeiboShareRunnable shareTask;

	WeiboShareCallback(WeiboShareRunnable task) {
		shareTask = task;
	}

	@Override
	public void onError(UiError arg0) {
	}

	@Override
	public void onComplete(Object arg0) {
	}

	@Override
	public void onCancel() {
	}
}
