/*
 * Receives the outcome of a QQ login for LoginWelcomeActivity. On completion it sends message 3,
 * stores the result's token and openid in the activity and in MainActivity's shared tencentAuth,
 * and then sends message 8. A cancel logs tencentAuth out, and an error toasts its detail.
 */
package com.talvorix.thesocialmovie.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	final LoginWelcomeActivity activity;

	QqLoginListener(final LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		MainActivity.tencentAuth
				.logout(activity);
	}

	@Override
	public void onError(UiError arg0) {
		Toast.makeText(activity, "onError: " + arg0.errorDetail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object arg0) {
		activity.messageHandler.sendEmptyMessage(3);
		// 处理获取到的结果
		storeLoginResult((JSONObject) arg0);
		activity.messageHandler.sendEmptyMessage(8);
	}

	protected void storeLoginResult(JSONObject obj) {
		try {
			String accessToken = obj.getString("access_token");
			String expires = obj.getString("expires_in");
			String openId = obj.getString("openid");

			// All three values must be non-empty, or nothing is stored. A missing key makes
			// getString throw, the empty catch swallows it, and onComplete still sends message 8.
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				activity.qqAccessToken=accessToken;
				activity.qqId=openId;
				MainActivity.tencentAuth
						.setAccessToken(accessToken, expires);
				MainActivity.tencentAuth.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}
}
