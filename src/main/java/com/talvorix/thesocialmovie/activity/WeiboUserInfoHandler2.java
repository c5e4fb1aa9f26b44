/*
 * Handles the Weibo user-info reply for GoToActivity. The parsed user is stored on the activity,
 * its id and nickname are saved to Weibo preferences, and a message carrying weibo_id, weibo_name
 * and weibo_type 1 is sent to the activity's messageHandler. Loading is hidden when the request
 * finishes, and failures are otherwise ignored.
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

class WeiboUserInfoHandler2 extends AsyncHttpResponseHandler  {

	final GoToActivity activity;
	
	WeiboUserInfoHandler2(GoToActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		// The field is overwritten on every reply; a null result skips the preference writes and
		// the message.
		activity.userInfoWeibo = JsonUtils.fromJson(
				result, UserInfoWeibo.class);

		if (activity.userInfoWeibo != null) {
			// The numeric id is stored as text by joining it to an empty string.
			WeiboPreferenceUtil
					.getInstance(activity)
					.saveString(
							Constants.PREF_SINA_UID,
							""
									+ activity.userInfoWeibo
											.getId());
			WeiboPreferenceUtil
					.getInstance(activity)
					.saveString(
							Constants.PREF_SINA_USER_NICK,
							activity.userInfoWeibo.getName());
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_id",
					activity.userInfoWeibo.getId()
							+ "");
			bundle.putString("weibo_name",
					activity.userInfoWeibo.getName());
			// Written as an int to match the getInt read in GoToHandler's bind case.
			bundle.putInt("weibo_type", 1);
			msg.setData(bundle);
			activity.messageHandler.sendMessage(msg);
			msg.what = 7;
		}
	}
}
