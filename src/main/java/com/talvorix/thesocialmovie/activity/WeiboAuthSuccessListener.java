/*
 * When onResult fires after authorization, calls initSinaWeibo4 on the activity so the Weibo setup
 * continues.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

/**
 * 微博授权完成的回调
 */
class WeiboAuthSuccessListener extends WeiboListener1 {
	final LivingHallActivity activity;
	WeiboAuthSuccessListener(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult() {
		this.activity.initSinaWeibo4();
	}
}
