/*
 * Receives the result of a Weibo authorization check: a valid result posts handler message 5,
 * otherwise a toast asks the user to bind again.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthListener5 extends WeiboListener1 {
	final SquareDetailsActivity activity;

	WeiboAuthListener5(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void init(boolean success) {
		if (success) {
			activity.handler.sendEmptyMessage(5);
		} else {
			Toast.makeText(activity, "新浪微博授权已过期,请重新绑定",
					Toast.LENGTH_SHORT).show();
		}
	}
}
