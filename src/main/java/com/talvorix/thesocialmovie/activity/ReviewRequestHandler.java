/*
 * Handles a review-square request whose reply body is not read. Success does nothing, failure
 * shows a retry toast, and stopLoading runs on finish in every case so the loading state ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ReviewRequestHandler extends AsyncHttpResponseHandler {

	private final ReviewSquareActivity reviewsquareactivity;

	ReviewRequestHandler(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

	}

	@Override
	public void onFinish() {
		reviewsquareactivity.stopLoading();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(reviewsquareactivity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

}
