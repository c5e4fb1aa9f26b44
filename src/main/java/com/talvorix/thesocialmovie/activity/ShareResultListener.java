/*
 * Weibo listener whose onResult hands control back to the activity to restore its Weibo session.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class ShareResultListener extends WeiboListener1 {

	final SquareDetailsCommentActivity activity;

	ShareResultListener(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.restoreWeiboSession();
	}

}
