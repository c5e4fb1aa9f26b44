/*
 * Handles an HTTP reply by showing a "分享成功" (share succeeded) toast on any successful response,
 * without reading the body. Failures are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareSuccessHandler3 extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	ShareSuccessHandler3(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Toast.makeText(activity, "分享成功",
				Toast.LENGTH_SHORT).show();
	}
}
