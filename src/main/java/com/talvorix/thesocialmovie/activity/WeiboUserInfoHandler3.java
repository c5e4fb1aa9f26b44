/*
 * Handles a Weibo user-info response for GroupDetailActivity. The body is parsed into
 * UserInfoWeibo and stored on the activity. When parsing succeeds, the id and nickname are saved
 * to WeiboPreferenceUtil and posted to the activity's handler as weibo_id, weibo_name and
 * weibo_type 1. onFinish hides the loading indicator, and a failed request does nothing.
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

class WeiboUserInfoHandler3 extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
	WeiboUserInfoHandler3(GroupDetailActivity groupdetailactivity, String s) {
		super();
		activity = groupdetailactivity;
		weiboUid = s;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
	}

	public void onFinish() {
		activity.hideLoading();
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		String s = new String(responseBody);
		activity.weiboUserInfo = (UserInfoWeibo)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.UserInfoWeibo.class);
		// A null parse result still overwrites activity.weiboUserInfo, but nothing is saved or
		// posted.
		if(activity.weiboUserInfo != null)
		{
			// The constructor string goes into weiboAccessToken; the uid preference is taken from
			// the parsed id.
			activity.weiboAccessToken = weiboUid;
			WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_UID, (new StringBuilder()).append(activity.weiboUserInfo.getId()).toString());
			WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK, activity.weiboUserInfo.getName());
			Message msg = new Message();
			Bundle bunble = new Bundle();
			bunble.putString("weibo_id", (new StringBuilder()).append(activity.weiboUserInfo.getId()).toString());
			bunble.putString("weibo_name", activity.weiboUserInfo.getName());
			bunble.putInt("weibo_type", 1);
			msg.setData(bunble);
			activity.handler.sendMessage(msg);
			msg.what = 4;
		}
	}

	final String weiboUid;
}
