/*
 * Handles a login reply parsed as RegistObject. A successful, flagged reply either shows the
 * reward and redirects after a delay, or goes straight to phone binding (message 1) or to saving
 * the login with type 1.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterResponseHandler2 extends AsyncHttpResponseHandler {
	
	final LoginWelcomeActivity activity;
	
	RegisterResponseHandler2(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		final RegistObject registObject = JsonUtils.fromJson(response, RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			int rewardJiFen = registObject.getRewardjifen();
			int continuousDay = registObject.getContinuousday();
			// A nonzero reward shows the reward view with the continuous-day count. The redirect
			// then waits on DelayedRegisterRedirectTask's thread, so the view stays up for about
			// two seconds. With no reward the same choice is made at once.
			if (rewardJiFen != 0){
				activity.showRewardView(continuousDay, rewardJiFen);
				new Thread(new DelayedRegisterRedirectTask(RegisterResponseHandler2.this, registObject)).start();
			}else if(registObject.isUseable()){
				//跳转到手机填写界面
				activity.messageHandler.sendEmptyMessage(1);
			}else{
				activity.saveLoginUser(registObject, 1);
			}
		}		
	}

}
