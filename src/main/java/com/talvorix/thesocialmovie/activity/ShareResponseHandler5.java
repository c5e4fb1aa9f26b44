/*
 * Reports the server side of a share on ReviewDetailActivity. A success status shows a
 * share-succeeded toast without reading the body, and a failure is silent.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResponseHandler5 extends AsyncHttpResponseHandler {
    private final ReviewDetailActivity activity;

    ShareResponseHandler5(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBodyStr, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBodyStr) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
