/*
 * Weibo listener that calls the activity's initWeiboIfLogged once a result arrives.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthListener2 extends WeiboListener1 {
	final GroupTopicDetailActivity activity;
	WeiboAuthListener2(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onResult() {
		activity.initWeiboIfLogged();
	}
}
