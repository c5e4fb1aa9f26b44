/*
 * Responds to the Weibo authorization check. When authorized, it reads the stored access token and
 * uid from WeiboPreferenceUtil, using an empty string for any that are absent. It then sends them
 * to the activity's handler under "weibo_token" and "weibo_openid", the keys read by the handler's
 * code-1 branch to fetch the Weibo user. When not authorized, it shows a toast saying the
 * authorization has expired.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboAuthListener extends WeiboListener1 {
	final SquareDetailsCommentActivity activity;

	WeiboAuthListener(SquareDetailsCommentActivity activity) {

		this.activity = activity;
	}

	@Override
	public void init(boolean isAuth) {

		if (isAuth) {

			final String access_token = WeiboPreferenceUtil.getInstance(
					activity).getString(
					com.talvorix.thesocialmovie.utils.Constants.PREF_SINA_ACCESS_TOKEN, "");
			final String openid = WeiboPreferenceUtil.getInstance(activity)
					.getString(com.talvorix.thesocialmovie.utils.Constants.PREF_SINA_UID, "");

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_token", access_token);
			bundle.putString("weibo_openid", openid);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			msg.what = 1;

		} else {

			Toast.makeText(activity, "新浪微博授权已过期,请重新绑定",
					Toast.LENGTH_SHORT).show();
		}

	}

}
