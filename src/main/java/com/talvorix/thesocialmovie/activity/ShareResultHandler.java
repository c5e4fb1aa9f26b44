/*
 * Reports the answer to a share request. Any successful HTTP response shows a share-success toast
 * without reading the body, and a failure is ignored without a message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResultHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;

	ShareResultHandler(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();

	};
}
