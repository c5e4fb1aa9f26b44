/*
 * Response handler for a GroupDetailActivity request that shows a fixed toast on success. It does
 * nothing on failure, so the user sees no sign that the request failed.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareSuccessHandler2 extends AsyncHttpResponseHandler {

	final GroupDetailActivity activity;
    ShareSuccessHandler2(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
    }

    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
    }
}
