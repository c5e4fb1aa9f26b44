package com.talvorix.thesocialmovie.activity;

class TencentAuthCallback implements com.tencent.tauth.b_2 {

	final ShareLoginRunnable runnable;

	TencentAuthCallback(ShareLoginRunnable sharelogin) {
		super();
		runnable = sharelogin;
	}

	/**
	 * All three callbacks are empty, so no outcome is acted on.
	 */
	public void a() {
	}

	public void a(com.tencent.tauth.d_2 error) {
	}

	public void a(Object obj) {
	}
}
