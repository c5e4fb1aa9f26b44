/*
 * Response handler for MainActivity requests whose outcome is ignored: the success, failure and
 * finish callbacks all do nothing, so the request ends with no feedback or state change.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EmptyResponseHandler2 extends AsyncHttpResponseHandler {
	final MainActivity activity;

	EmptyResponseHandler2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
	}
}
