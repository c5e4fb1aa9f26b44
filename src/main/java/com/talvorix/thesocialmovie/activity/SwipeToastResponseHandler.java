/*
 * Used by SwipeActivity, and it ignores the reply body on success. actionPending is cleared in
 * onFinish, which the library runs after onSuccess or onFailure, so the flag is released even when
 * the request fails.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Generic response handler: toasts on failure and releases the action
 * lock when the request finishes.
 */
class SwipeToastResponseHandler extends AsyncHttpResponseHandler {
    final SwipeActivity activity;

    SwipeToastResponseHandler(SwipeActivity swipeActivity) {
        activity = swipeActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.actionPending = false;
    }
}
