/*
 * Response handler for a share-related request that shows a fixed toast on success and does
 * nothing on failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SquareDetailsShareResponseHandler extends AsyncHttpResponseHandler {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsShareResponseHandler(SquareDetailsActivity activity) {
        detailsActivity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        Toast.makeText(detailsActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
