/*
 * Handles a third-party login reply. On a successful, flagged reply it copies the constructor's
 * id, name and sex into the activity's weixin fields. It then either redirects after a delay or
 * goes straight to phone binding (message 9) or to saving the login with type 3.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ThirdPartyLoginResponseHandler extends AsyncHttpResponseHandler {
	
	final LoginWelcomeActivity activity;
	final String id;
	final String name;
	final String sex;
	
	ThirdPartyLoginResponseHandler(LoginWelcomeActivity activity, String id, String name, String sex) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.sex = sex;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		activity.hideLoading();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		final RegistObject registObject = JsonUtils.fromJson(response, RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			activity.weixinId = id;
			activity.weixinNickName = name;
			activity.weixinAccessToken = sex;
			int rewardJiFen = registObject.getRewardjifen();
			int continuousDay = registObject.getContinuousday();
			// A nonzero reward hands the redirect to DelayedThirdPartyRedirectTask, so the reward
			// view stays up for about two seconds.
			if (rewardJiFen != 0){
				activity.showRewardView(continuousDay, rewardJiFen);
				new Thread(new DelayedThirdPartyRedirectTask(ThirdPartyLoginResponseHandler.this, registObject)).start();
			}else 
			if(registObject.isUseable()){
				//跳转到手机填写界面
				activity.messageHandler.sendEmptyMessage(9);
			}else{
				activity.saveLoginUser(registObject, 3);
			}
		}
		// Loading is hidden here on every success reply, whether parsed or not, even while a
		// delayed redirect is still waiting.
		activity.hideLoading();
	}

}
