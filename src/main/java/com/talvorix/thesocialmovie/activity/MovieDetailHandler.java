/*
 * Response handler for the movie detail request. Success hands the raw body to a MovieDetailParser
 * on a new thread, so JSON parsing runs away from the callback thread. Failure binds a null detail
 * and shows a toast. onFinish stops the swipe-refresh spinner and hides loading whichever way the
 * request ended.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MovieDetailHandler extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;

    MovieDetailHandler(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {

        MovieDetailActivity.bindDetail(activity, null);

        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinish() {
        activity.swipeRefresh.setRefreshing(false);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        new Thread(new MovieDetailParser(this, responseBody)).start();
    }
}
