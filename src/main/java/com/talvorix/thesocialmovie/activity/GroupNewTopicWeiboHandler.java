/*
 * Handles the reply to a Weibo user info request made with the given access token. A parsed user
 * is stored on the activity together with the token, and its id and nickname are saved to the
 * Weibo preferences. A message carrying the id, the name and type 1 is then sent to the activity's
 * handler, and onFinish hides progress and clears busy.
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

class GroupNewTopicWeiboHandler extends AsyncHttpResponseHandler {

	final GroupNewTopicActivity activity;

	/**
	 * Kept so that the token is copied to the activity only once the user info has parsed.
	 */
	final String accessToken;

	GroupNewTopicWeiboHandler(GroupNewTopicActivity activity, String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onFinish() {
		activity.hideProgress();
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		String stringResponse = new String(response);
		activity.weiboUser = JsonUtils.fromJson(stringResponse,
				UserInfoWeibo.class);
		if (activity.weiboUser != null) {
			activity.weiboToken = accessToken;
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_UID,
					activity.weiboUser.getId() + "");
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_USER_NICK,
					activity.weiboUser.getName());

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_id", activity.weiboUser.getId() + "");
			bundle.putString("weibo_name", activity.weiboUser.getName());
			bundle.putInt("weibo_type", 1);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			msg.what = 4;
		}
	}

}
