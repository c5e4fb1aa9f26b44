/*
 * Handles the reply to a MainActivity request. On failure it hides the loading view and shows a
 * network-retry toast. On success it hides the view and passes the raw body to a
 * SecondRegistResultRunnable on a new thread, so parsing and user-state updates run off the UI
 * thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SecondRegistHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;

	SecondRegistHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.hideLoading();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		activity.hideLoading();
		SecondRegistResultRunnable registResultRunnable = new SecondRegistResultRunnable(this, arg2);
		new Thread(registResultRunnable).start();
		activity.hideLoading();
	}
}
