/*
 * Weibo callback whose onResult calls initSinaWeiboIfAuthorized on GoToActivity and leaves any
 * checks to that method.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboResultCallback extends WeiboListener1 {
	final GoToActivity activity;
	
	WeiboResultCallback(GoToActivity activity) {
		super();
		this.activity = activity;
	}

	public void onResult() {
		activity.initSinaWeiboIfAuthorized();
	}
	
}
