/*
 * Handles the server's reply to a check on whether a phone number can still be bound. A usable
 * number goes on to sending an auth code. Any other outcome clears the activity's submitting flag
 * and shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindPhoneCheckHandler extends AsyncHttpResponseHandler {
	final BindPhoneActivity activity;
	BindPhoneCheckHandler(BindPhoneActivity activity){
		this.activity =activity;
	}
	 @Override
     public void onFailure(int statusCode, Header[] headers,
     		byte[] content, Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
     }

     @Override
     public void onFinish() {
    	 // The library calls onFinish after success or failure, so the loading view is hidden and
    	 // submitting is cleared on every completed request.
    	 activity.hideLoading();
    	 activity.submitting = false;
     }
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		String json = new String(content);
		RegistObject result = JsonUtils.fromJson(json,
				RegistObject.class);
		// A null result and a false flag both lead to the same check-failed toast, and isUseable
		// is read only when the flag is true.
		if (result != null && result.isFlag()) {
			// 根据手机是否绑定过判断是否可以继续绑定
			boolean useable = result.isUseable();
			if (useable) { // 可以绑定
				activity.sendAuthCode();
			} else {
				// 此手机已绑定过，无法再次绑定
				activity.submitting = false;
				Toast.makeText(activity, "此手机号已绑定过，无法再次绑定",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			activity.submitting = false;
			Toast.makeText(activity, "手机号检测失败，请重新获取", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
