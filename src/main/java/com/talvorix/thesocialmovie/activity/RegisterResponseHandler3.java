/*
 * Handles a reply that chooses between announcing a new show and running the update check: a
 * flagged reply passes its message to notifyNewShow, while an unflagged, unparseable or failed
 * reply calls initUmeng instead.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterResponseHandler3 extends AsyncHttpResponseHandler {
	final MainActivity activity;
	RegisterResponseHandler3(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		RegistObject registObj = null;
		String jsonObject = new String(responseBody);
		registObj = JsonUtils.fromJson(jsonObject,RegistObject.class);
		// Within this handler the update check therefore runs only when no new-show notice is
		// given.
		if(registObj!=null&&registObj.isFlag()){
			activity.notifyNewShow(registObj.getMsg());
		}else{
			
			// 友盟自动更新检测
			activity.initUmeng();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		activity.initUmeng();
	}
	
	@Override
	public void onFinish() {
	}
}
