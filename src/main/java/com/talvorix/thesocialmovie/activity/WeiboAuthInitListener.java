/*
 * Weibo init callback. A true result sends an empty what=1 message to uiHandler so the flow
 * continues. False shows a toast saying the Sina Weibo authorization expired and must be bound
 * again.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthInitListener extends WeiboListener1 {
	final LivingHallActivity activity;
	WeiboAuthInitListener(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void init(boolean result) {

		if (result) {
			this.activity.uiHandler.sendEmptyMessage(1);
		} else {
			Toast.makeText(this.activity, "新浪微博授权已过期,请重新绑定", Toast.LENGTH_SHORT).show();

		}
	}

}
