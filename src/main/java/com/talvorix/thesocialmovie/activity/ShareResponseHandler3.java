package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * HTTP handler that shows a toast saying sharing succeeded when the request succeeds. It ignores
 * the response body and does nothing on failure.
 */
class ShareResponseHandler3 extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;
	ShareResponseHandler3(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
