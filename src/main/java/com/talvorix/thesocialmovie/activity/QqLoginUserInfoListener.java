/*
 * Receives the QQ user-info reply, stores the nickname and gender on the login activity, then logs
 * in with the token and id the activity already holds. Cancel, error and a reply without a
 * nickname do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginUserInfoListener implements com.tencent.tauth.IUiListener{
	
	final LoginWelcomeActivity activity;
	
	QqLoginUserInfoListener(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(com.tencent.tauth.UiError arg0) {
	}

	@Override
	public void onComplete(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		if (response != null && response.has("nickname")) {
			try {
				activity.qqNickName = response.getString("nickname");
				activity.extraToken = response.getString("gender");
				activity.loginWithQq(activity.qqAccessToken, activity.qqId, activity.qqNickName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
