/*
 * Passes the raw reply body to the activity's messageHandler as message 4, stored in a Bundle
 * under "response". A failure hides loading and shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoginMessageResponseHandler extends AsyncHttpResponseHandler {
	
	final LoginWelcomeActivity activity;
	
	LoginMessageResponseHandler(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.hideLoading();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
        // The key "response" must match the key the receiving handler reads; the body is decoded
        // with the platform's default charset.
        bundle.putString("response", new String(responseBody));
        msg.setData(bundle);// mes利用Bundle传递数据
        msg.what = 4;
        activity.messageHandler.sendMessage(msg);
        activity.hideLoading();
	}

}
