/*
 * On a true init result, sends empty message 5 to the activity's audioHandler. On false, it shows
 * a toast saying the Sina Weibo authorization has expired and must be rebound.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class WeiboAuthFailureListener extends WeiboListener1 {
	final InviteDetailsActivity activity;

	WeiboAuthFailureListener(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void init(boolean result) {
		if (result) {
			activity.audioHandler.sendEmptyMessage(5);
		} else {
			Toast.makeText(activity, "新浪微博授权已过期,请重新绑定", Toast.LENGTH_SHORT).show();
		}
	}
}
