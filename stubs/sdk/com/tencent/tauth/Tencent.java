// Stand-in for the QQ SDK's Tencent entry point. QQ is not installed here: a login is refused
// (the listener's onError, posted to the main thread), so no session ever starts unless the app
// itself stores a token and an openid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	/** Error code of every refusal: QQ is not installed. */
	public static final int ERROR_NOT_INSTALLED = -1;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		refuse(listener, "未安装QQ，无法登录");
	}

	/** The result of QQ's login screen; that screen never runs here, so the login is refused. */
	public void handleLoginData(Intent data, IUiListener listener) {
		refuse(listener, "未安装QQ，无法登录");
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	/** Answers the listener on the main thread with "QQ is not installed". */
	public static void refuse(final IUiListener listener, final String detail) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ未安装", detail));
			}
		});
	}
}
