/*
 * Weibo listener whose onResult hands control back to the activity's initSinaWeibo10 method.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboResultListener4 extends WeiboListener1 {
	final SquareDetailsActivity activity;

	WeiboResultListener4(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.initSinaWeibo10();
	}
}
