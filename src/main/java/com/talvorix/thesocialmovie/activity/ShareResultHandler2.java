/*
 * Reports the outcome of a share request by toast; a failed request also finishes the activity,
 * while a successful one leaves it open.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResultHandler2 extends AsyncHttpResponseHandler {
	final SquareDetailsActivity activity;

	ShareResultHandler2(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
