/*
 * Share request handler that shows a share-success toast on a successful HTTP response without
 * reading the body. A failure is silent, and no loading view or busy flag is touched.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareSuccessHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	ShareSuccessHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
