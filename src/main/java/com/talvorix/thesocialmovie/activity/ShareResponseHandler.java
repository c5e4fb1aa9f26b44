/*
 * Reports the outcome of a share request from GoToActivity: loading shows on start, success or
 * failure is toasted with the response body appended on failure, and the activity closes when the
 * request finishes.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResponseHandler extends AsyncHttpResponseHandler  {

	final GoToActivity activity;
	
	ShareResponseHandler(GoToActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// the body is absent when no response arrived
		Toast.makeText(activity,
				"分享失败" + (arg2 != null ? new String(arg2) : ""), Toast.LENGTH_SHORT).show();
		activity.hideLoading();
		activity.finish();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
		activity.finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// The screen still closes afterwards through onFinish.
		Toast.makeText(activity,
				"分享成功", Toast.LENGTH_SHORT).show();
	}
}
