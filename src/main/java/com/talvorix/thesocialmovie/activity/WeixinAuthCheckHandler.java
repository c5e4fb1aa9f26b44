/*
 * Checks a WeChat access token for LoginWelcomeActivity, keeping the token and openid it was built
 * with. The loading view shows from start to finish. A reply whose "errmsg" is "ok" leads to
 * fetchWeixinUserInfo with those stored values, and a failure body has its errcode and errmsg
 * shown in a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeixinAuthCheckHandler extends AsyncHttpResponseHandler {
	final LoginWelcomeActivity activity;
	final String accessToken;
	final String openId;

	WeixinAuthCheckHandler(LoginWelcomeActivity activity,
		String accessToken, String openId) {
		this.activity = activity;
		this.accessToken = accessToken;
		this.openId = openId;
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
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		// A body that is not JSON or lacks errmsg throws, the exception is caught, and the flow
		// silently stops here.
		try {
			JSONObject json = new JSONObject(new String(response));
			if (json != null && json.getString("errmsg").equals("ok")) {
				activity.fetchWeixinUserInfo(accessToken, openId);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response,
		Throwable arg3) {
		// A failure with no body has nothing to report, so no toast appears.
		if (response == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(response));
			if (json != null) {
				Toast.makeText(
					activity,
					"验证微信AccessToken失败,错误代码wei:"
							+ json.getInt("errcode")
							+ "----"
							+ json.getString("errmsg"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
