/*
 * Passes the Weibo result callback on to GroupNewTopicActivity.onWeiboResult and does no handling
 * of its own.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class GroupNewTopicWeiboResultListener extends WeiboListener1 {

	final GroupNewTopicActivity activity;

	GroupNewTopicWeiboResultListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.onWeiboResult();
	}
}
