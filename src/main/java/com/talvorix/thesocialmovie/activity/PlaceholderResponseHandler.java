/*
 * HTTP response handler that ignores both success and failure and leaves onFinish to the library's
 * default.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PlaceholderResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;
	PlaceholderResponseHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// do nothing
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// do nothing
	}
}
