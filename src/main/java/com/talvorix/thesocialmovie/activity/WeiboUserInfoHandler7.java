/*
 * Handles the Sina Weibo user-info reply for LoginWelcomeActivity. The parsed reply is kept in
 * weiboUserInfo, and its name is stored as sinaNickName and saved to Weibo preferences.
 * loginWithSina then receives sinaAccessToken, the user id converted to a string, and the
 * nickname. Failure shows a retry toast, and onFinish hides the loading view either way.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler7 extends AsyncHttpResponseHandler {
	final LoginWelcomeActivity activity;

	WeiboUserInfoHandler7(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		activity.weiboUserInfo = (UserInfoWeibo) JsonUtils
				.fromJson(new String(arg2), UserInfoWeibo.class);
		
		// An unparseable body leaves weiboUserInfo null, and the login is skipped.
		if (activity.weiboUserInfo != null) {
		String uid=activity.weiboUserInfo.getId()+"";
		activity.sinaNickName=activity.weiboUserInfo.getName();
		WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK, activity.sinaNickName);
		activity.loginWithSina(activity.sinaAccessToken, uid, activity.sinaNickName);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "获取新浪微博信息失败,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}
}
