/*
 * Handles the WeChat user-info reply for LoginWelcomeActivity, keeping the access token it was
 * built with and showing the loading view from start to finish. The parsed reply is kept in
 * weixinUserInfo, and its openid and nickname go with that token to loginWithWeixin. A failure
 * body has its errcode and errmsg shown in a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.WeixinUseInfo;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeixinUserInfoHandler extends AsyncHttpResponseHandler {
	final LoginWelcomeActivity activity;
	final String accessToken;

	WeixinUserInfoHandler(LoginWelcomeActivity activity,
		String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		activity.weixinUserInfo = JsonUtils.fromJson(
			new String(arg2), WeixinUseInfo.class);
		activity.loginWithWeixin(accessToken, activity.weixinUserInfo.getOpenid(), activity.weixinUserInfo.getNickname());
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response,
		Throwable arg3) {
		try {
			// A null body is replaced by an empty array, so parsing throws a JSONException that is
			// printed instead of shown.
			JSONObject json = new JSONObject(new String(response == null ? new byte[0] : response));
			if (json != null) {
				Toast.makeText(
					activity,
					"获取微信用户信息失败,错误代码:"
							+ json.getInt("errcode")
							+ "----"
							+ json.getString("errmsg"),
					Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
