/*
 * HTTP response handler tied to MovieDetailActivity that shows a toast on network failure and
 * hides the activity's loading indicator from onFinish.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DetailRequestHandler extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;

    DetailRequestHandler(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // onFinish runs after either success or failure, so the loading indicator is cleared on
        // both paths.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
    }
}
