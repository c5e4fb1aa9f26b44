/*
 * Handles the reply to a WeChat token refresh for LoginWelcomeActivity, with the loading view
 * shown from start to finish. The reply is read as a WeiXinLogin and either restarts WeChat
 * authorisation or hands the openid and token to checkWeixinToken. A failure body has its errcode
 * shown in a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.WeiXinLogin;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeixinRefreshTokenHandler extends AsyncHttpResponseHandler {
	final LoginWelcomeActivity activity;

	WeixinRefreshTokenHandler(LoginWelcomeActivity activity) {
		this.activity = activity;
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
		WeiXinLogin weixin = JsonUtils.fromJson(new String(
			response), WeiXinLogin.class);

		// If the refreshed token still reports expires_in 0, a new authorization asking for the
		// user-info scope is sent through the WeChat API; otherwise the new token is checked.
		if (weixin.getExpires_in() == 0) {
			SendAuth.Req req = new SendAuth.Req();
			// The scope asks for user info, and state is a fixed string that WeChat returns with
			// the authorisation result.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			activity.wxApi.sendReq(req);
		} else {
			activity.checkWeixinToken(weixin.getOpenid(), weixin.getAccess_token());
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response,
		Throwable arg3) {
		if (response == null) {
			return;
		}
		try {
			// A null body returns with no toast, and a body that is not JSON or lacks errcode
			// throws JSONException, which is printed instead of shown.
			JSONObject json = new JSONObject(new String(response));
			if (json != null) {
				Toast.makeText(
					activity,
					"刷新微信AccessToken失败,错误代码wei:"
							+ json.getInt("errcode"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
