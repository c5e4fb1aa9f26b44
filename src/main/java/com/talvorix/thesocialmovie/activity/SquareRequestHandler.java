/*
 * Response handler for SquareDetailsActivity requests whose success body is ignored. A failure
 * shows the network toast, and completion either way hides the loading overlay.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SquareRequestHandler extends AsyncHttpResponseHandler {

	final SquareDetailsActivity activity;

	SquareRequestHandler(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable throwable) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
	}
}
