/*
 * Response handler for a GroupDetailActivity request that shows the loading indicator on start.
 * Success shows a fixed toast and hides the indicator. Failure hides it and also finishes the
 * activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareFinishHandler extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
	ShareFinishHandler(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
		activity.hideLoading();
		activity.finish();
	}

	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
		activity.hideLoading();
	}
}
