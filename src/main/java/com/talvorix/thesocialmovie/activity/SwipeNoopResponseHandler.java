/*
 * Response handler for SwipeActivity requests whose reply body is not read. Success does nothing,
 * failure toasts a network error, and onFinish clears actionPending after either outcome, the same
 * as SwipeToastResponseHandler.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SwipeNoopResponseHandler extends AsyncHttpResponseHandler {
    final SwipeActivity activity;

    SwipeNoopResponseHandler(SwipeActivity swipeActivity) {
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
