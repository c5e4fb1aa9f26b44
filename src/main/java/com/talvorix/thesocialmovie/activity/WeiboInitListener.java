/*
 * Acts on whether the stored Weibo authorization is still valid. If it is, the access token and
 * uid are read from Weibo preferences and posted to mainHandler as weibo_token and weibo_openid,
 * the keys that ShareHandler's case 1 reads to fetch the user. If it is not, a toast asks the user
 * to bind again.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboInitListener extends WeiboListener1 {
	final GroupTopicDetailActivity activity;

	WeiboInitListener(GroupTopicDetailActivity owner) {
		activity = owner;

	}

	@Override
	public void init(boolean valid) {
		if (valid) {
			String accessToken = WeiboPreferenceUtil.getInstance(activity)
					.getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
			String openId = WeiboPreferenceUtil.getInstance(activity)
					.getString(Constants.PREF_SINA_UID, "");
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_token", accessToken);
			bundle.putString("weibo_openid", openId);
			msg.setData(bundle);
			activity.mainHandler.sendMessage(msg);
			msg.what = 1;
		} else {
			Toast.makeText(activity, "新浪微博授权已过期,请重新绑定",
					Toast.LENGTH_SHORT).show();
		}
	}
}
