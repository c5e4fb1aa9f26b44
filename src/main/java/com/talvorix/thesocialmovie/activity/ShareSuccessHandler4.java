/*
 * Response handler for a share request from MovieDetailActivity: success shows a toast, while a
 * failure gives the user no feedback.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareSuccessHandler4 extends AsyncHttpResponseHandler {

    final MovieDetailActivity activity;

    ShareSuccessHandler4(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        // The response body is not parsed, so the toast appears whenever the library reports
        // success.
        Toast.makeText(activity, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
    }
}
