/*
 * Response handler for a GroupDetailActivity request whose only visible effect is a fixed toast
 * when the request fails. Success and finish do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareErrorHandler extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
	ShareErrorHandler(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
		Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
	}

	public void onSuccess(int i, Header headers[], byte responseBody[]) {
	}
}
