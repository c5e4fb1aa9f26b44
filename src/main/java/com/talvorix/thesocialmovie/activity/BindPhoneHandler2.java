/*
 * Handles the server reply to a phone-binding request from BindPhoneActivity. A parsed, flagged
 * reply writes the activity's phone into the cached user record and saves it. If points were
 * awarded, the activity shows a countdown and a BindPhoneRewardRunnable starts on a new thread;
 * otherwise a success toast appears and message 1 goes to countdownHandler. onFinish hides the
 * loading view and clears submitting after success and failure alike, so another submit can be
 * made.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class BindPhoneHandler2 extends AsyncHttpResponseHandler {
	final BindPhoneActivity activity;

	BindPhoneHandler2(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String body = new String(arg2);
		RegistObject registObject = JsonUtils.fromJson(body,
			RegistObject.class);
		// A reply that parses but is not flagged shows the server's msg as a toast, while an
		// unparseable reply (null) shows nothing.
		if (registObject != null && registObject.isFlag()) {
			UserObject userObject = UserStateUtil.getInstace(
				activity).getUserInfo();
			userObject.setPHONE(activity.phone);
			UserStateUtil.getInstace(activity).saveUserInfo(userObject);
			int rewardjifen = registObject.getRewardjifen();
			if (rewardjifen != 0) {
				activity.showCountdown(registObject.getRewardjifen());
				BindPhoneRewardRunnable bindPhoneRewardRunnable = new BindPhoneRewardRunnable(this);
				new Thread(bindPhoneRewardRunnable).start();
			} else {
				Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
				activity.countdownHandler.sendEmptyMessage(1);
			}
		} else if (registObject != null) {
			Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.submitting=false;
	}
}
