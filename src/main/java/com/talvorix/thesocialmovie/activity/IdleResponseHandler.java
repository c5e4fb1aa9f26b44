/*
 * HTTP response handler whose success, failure and finish callbacks all do nothing, so the
 * request's outcome is discarded.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class IdleResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;
	IdleResponseHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		
	}
	@Override
	public void onFinish() {
		
	}
}
