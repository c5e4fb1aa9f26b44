/*
 * IUiListener that ShareLoginRunnable passes to shareToQQ. Cancel, error and completion all do
 * nothing, so the outcome has no effect.
 */
package com.talvorix.thesocialmovie.activity;

class TencentAuthCallback implements com.tencent.tauth.IUiListener {

	final ShareLoginRunnable runnable;

	TencentAuthCallback(ShareLoginRunnable sharelogin) {
		super();
		runnable = sharelogin;
	}

	public void onCancel() {
	}

	public void onError(com.tencent.tauth.UiError error) {
	}

	public void onComplete(Object obj) {
	}
}
