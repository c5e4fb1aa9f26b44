/*
 * Handles the Weibo user-info reply: it parses the reply into the activity's weiboUserInfo, stores
 * the id and name in Weibo preferences, and forwards them to the activity handler in a message
 * bundle.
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

class WeiboUserInfoHandler12 extends AsyncHttpResponseHandler {
	final SquareDetailsActivity activity;

	WeiboUserInfoHandler12(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	/**
	 * Runs after both success and failure, so loading is hidden even though onFailure does nothing
	 * else.
	 */
	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String data = new String(arg2);
		// The parsed result replaces the activity field even when it is null, so a reply that
		// fails to parse clears any earlier value.
		activity.weiboUserInfo = JsonUtils.fromJson(data,
				UserInfoWeibo.class);
		if (activity.weiboUserInfo != null) {
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_UID,
					activity.weiboUserInfo.getId() + "");
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_USER_NICK,
					activity.weiboUserInfo.getName());
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// The keys weibo_id, weibo_name and weibo_type carry the same id and name just saved
			// to preferences, with the type fixed at 1.
			bundle.putString("weibo_id", activity.weiboUserInfo.getId() + "");
			bundle.putString("weibo_name", activity.weiboUserInfo.getName());
			bundle.putInt("weibo_type", 1);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			msg.what = 7;
		}
	}
}
