/*
 * Weibo callback whose onResult calls initSinaWeibo2 on GroupDetailActivity, with no arguments and
 * no checks.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboRefreshListener extends WeiboListener1 {

	final GroupDetailActivity activity;
	WeiboRefreshListener(GroupDetailActivity groupdetailactivity) {
		
		super();
		activity = groupdetailactivity;
	}

	public void onResult() {
		activity.initSinaWeibo2();
	}
}
