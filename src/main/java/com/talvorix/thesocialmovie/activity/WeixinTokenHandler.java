/*
 * Handles the reply to a WeChat access-token request for LoginWelcomeActivity, with the loading
 * view shown from start to finish. The reply is read as a WeiXinLogin. An expires_in of 0 sends
 * its refresh token to refreshWeixinToken, and otherwise the openid and access token go to
 * checkWeixinToken. A failure body has its errcode toasted.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.WeiXinLogin;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeixinTokenHandler extends AsyncHttpResponseHandler {
	final LoginWelcomeActivity activity;

	WeixinTokenHandler(LoginWelcomeActivity activity) {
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
		String body = new String(response);
		WeiXinLogin weixin = JsonUtils.fromJson(body,WeiXinLogin.class);
		
		if(weixin.getExpires_in()==0){
			activity.refreshWeixinToken(weixin.getRefresh_token());
		}else{
			activity.checkWeixinToken(weixin.getOpenid(), weixin.getAccess_token());
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] response,
		Throwable arg3) {
		try {
			// A null body becomes the empty string, which JSONObject rejects with a JSONException.
			// As with a missing errcode, the exception is printed and no toast appears.
			JSONObject json = new JSONObject(response == null ? "" : new String(response));
			if (json != null) {
				Toast.makeText(
					activity,
					"获取微信AccessToken失败,错误代码wei:"
							+ json.getInt("errcode"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
