/*
 * Replaces the review-square list with the first page from the server on refresh. A flagged reply
 * with non-empty data clears the old items, adds the new ones and refreshes the adapter. It also
 * sets load-more from the reply's loadmore flag and stores the whole reply in the activity cache
 * under "review_square".
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class RefreshReviewHandler extends AsyncHttpResponseHandler {

	private final ReviewSquareActivity reviewsquareactivity;

	RefreshReviewHandler(ReviewSquareActivity reviewsquareactivity1) {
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
			// A missing or empty page keeps both the old items and the cached copy, so an empty
			// reply does not blank the screen.
			if (reviewmoviedata != null && reviewmoviedata.size() != 0) {
				reviewsquareactivity.reviewObjects.clear();
				reviewsquareactivity.reviewObjects.addAll(reviewmoviedata);
				reviewsquareactivity.reviewAdapter.notifyDataSetChanged();
				if (reviewmovieobjectlist.isLoadmore()) {
					reviewsquareactivity.reviewList.setPullLoadEnable(true);
				} else {
					reviewsquareactivity.reviewList.setPullLoadEnable(false);
					reviewsquareactivity.reviewList.noMore();
				}
				// This handler caches only non-empty, flagged replies.
				reviewsquareactivity.cache
						.put("review_square",
								reviewmovieobjectlist);
			}
		}
	}

	@Override
	public void onFinish() {
		// Both the loading state and the swipe-refresh indicator end on every outcome, including
		// failure.
		reviewsquareactivity.stopLoading();
		reviewsquareactivity.swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(reviewsquareactivity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}

}
