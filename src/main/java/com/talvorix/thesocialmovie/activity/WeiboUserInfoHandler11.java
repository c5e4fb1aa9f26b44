/*
 * Parses a Weibo profile reply into SettingsActivity.weiboUserInfo. When parsing succeeds, it
 * sends message 0 to refresh the bind views, sets bindType to 1, and sends a message that carries
 * the profile's id and name in a bundle. Failures are dropped without any feedback.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class WeiboUserInfoHandler11 extends AsyncHttpResponseHandler {

	private final SettingsActivity activity;

	WeiboUserInfoHandler11(SettingsActivity settingsactivity) {
		super();
		activity = settingsactivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		activity.weiboUserInfo = JsonUtils.fromJson(new String(body),
				UserInfoWeibo.class);
		if (null != activity.weiboUserInfo) {
			activity.uiHandler.sendEmptyMessage(0);
			activity.bindType = 1;
			Message msg=new Message();
			Bundle b=new Bundle();
			// Appending "" turns the id into a string for the bundle, so an id of 12345 is stored
			// as "12345".
			b.putString("weibo_id", activity.weiboUserInfo.getId()+"");
			b.putString("weibo_name", activity.weiboUserInfo.getName());
			msg.setData(b);
			activity.uiHandler.sendMessage(msg);
			msg.what=4;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}
}
