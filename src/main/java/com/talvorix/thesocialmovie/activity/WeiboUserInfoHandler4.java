/*
 * Handles the Sina Weibo user-info reply. It parses the reply into the activity's sinaUserInfo and
 * saves the user's ID and nickname to Weibo preferences. It then sends audioHandler a Message
 * whose bundle holds weibo_id, weibo_name and weibo_type 1. A failed request does nothing, and
 * onFinish hides the loading view either way.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler4 extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;

	WeiboUserInfoHandler4(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  byte[] responseBody) {
		// sinaUserInfo is overwritten even when parsing yields null, which clears any earlier user
		// info and skips the saving and messaging below.
		activity.sinaUserInfo =  JsonUtils.fromJson(new String(responseBody), UserInfoWeibo.class);

		if (activity.sinaUserInfo != null) {
			// 保存用户信息
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_UID, String.valueOf(activity.sinaUserInfo.getId()));
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_USER_NICK, activity.sinaUserInfo.getName());

			final Message msg = new Message();
			final Bundle bundle = new Bundle();

			// The ID is stored as a string, the same form saved to preferences above, so both
			// places hold the same value.
			bundle.putString("weibo_id", String.valueOf(activity.sinaUserInfo.getId()));
			bundle.putString("weibo_name", activity.sinaUserInfo.getName());
			bundle.putInt("weibo_type", 1);
			msg.setData(bundle);
			activity.audioHandler.sendMessage(msg);

			msg.what = 7;
		}
	}
}
