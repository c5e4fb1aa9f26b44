/*
 * Appends the next page of reviews to the review-square list. A flagged reply with a non-empty
 * data list is added after the existing items, the adapter is refreshed, and the list scrolls by
 * one to reveal the new rows. The reply's loadmore flag decides whether pulling for more stays
 * enabled.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class LoadMoreReviewHandler extends AsyncHttpResponseHandler {

	private final ReviewSquareActivity reviewsquareactivity;

	LoadMoreReviewHandler(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		java.lang.String string = new String(arg2);
		ReviewMovieObjectList reviewmovieobjectlist = (ReviewMovieObjectList) JsonUtils
				.fromJson(string, ReviewMovieObjectList.class);
		if (null != reviewmovieobjectlist
				&& reviewmovieobjectlist.isFlag()) {
			List<ReviewMovieObject> reviewmoviedata = reviewmovieobjectlist
					.getData();
			// A missing or empty page changes nothing, so the pull-to-load state stays as it was.
			if (reviewmoviedata != null && reviewmoviedata.size() != 0) {
				reviewsquareactivity.reviewObjects.addAll(reviewmoviedata);
				reviewsquareactivity.reviewAdapter.notifyDataSetChanged();
				reviewsquareactivity.reviewList.smoothScrollByOffset(1);
				if (reviewmovieobjectlist.isLoadmore()) {
					reviewsquareactivity.reviewList.setPullLoadEnable(true);
				} else {
					// With no further pages, pull-to-load is switched off and the list shows its
					// end-of-data state.
					reviewsquareactivity.reviewList.setPullLoadEnable(false);
					reviewsquareactivity.reviewList.noMore();
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// stopLoading runs after success and failure alike, so the loading state never stays on.
		reviewsquareactivity.stopLoading();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(reviewsquareactivity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

}
