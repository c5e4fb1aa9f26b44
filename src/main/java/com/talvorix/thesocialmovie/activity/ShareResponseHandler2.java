/*
 * Response handler for a share request. It shows a success toast on any success response without
 * reading the body. Failures are ignored and give the user no feedback.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResponseHandler2 extends AsyncHttpResponseHandler {
    final LivingActivity activity;

    ShareResponseHandler2(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
