/*
 * Shows a share-success toast whenever the request returns a success status, without reading the
 * reply body. A failure is dropped and shows nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResponseHandler6 extends AsyncHttpResponseHandler {

	private final ReviewSquareActivity reviewsquareactivity;

	ShareResponseHandler6(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		Toast.makeText(reviewsquareactivity,
				"分享成功", Toast.LENGTH_SHORT).show();
		return;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

}
