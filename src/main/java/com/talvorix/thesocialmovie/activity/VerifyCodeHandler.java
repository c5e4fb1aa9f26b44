/*
 * Handles the reply to a request for a verification code. On success it stores the code, enables
 * the submit button, greys out the send button and removes its listener, shows a hint and starts a
 * countdown. Otherwise it shows a failure toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class VerifyCodeHandler extends AsyncHttpResponseHandler {
	final BindPhoneActivity activity;

	VerifyCodeHandler(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// This runs after success or failure, so loading is hidden and submitting is cleared
		// either way.
		activity.hideLoading();
		activity.submitting = false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		String json = new String(content);
		RegistObject result = JsonUtils.fromJson(json,
				RegistObject.class);
		if (result != null && result.isFlag()) {
			String auth_code = result.getAuthcode();
			activity.storeSentCode(auth_code);
			// Removing the listener stops new code requests while the countdown runs.
			activity.sendCodeButton.setOnClickListener(null);
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_verify_bg);
			activity.submitButton.setOnClickListener(activity);
			// start count down timer
			activity.sendCodeButton
					.setTextColor(activity.getResources().getColor(
							R.color.text_grey));
			activity.sendCodeButton.setOnClickListener(null);
			activity.hintView.setVisibility(View.VISIBLE);
			// The countdown task first runs one second later, on the activity's handler.
			activity.handler.postDelayed(activity.countdownTask, 1000);
		} else {
			Toast.makeText(activity, "验证码获取失败，请重新发送", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
