/*
 * On a successful reply, rebuilds WriteReviewActivity's toolbar and shows a success toast without
 * reading the body; failures are ignored silently.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WeiboUploadHandler extends AsyncHttpResponseHandler {
	final WriteReviewActivity activity;

	WeiboUploadHandler(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] arg2) {
		activity.initToolbar();
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
}
