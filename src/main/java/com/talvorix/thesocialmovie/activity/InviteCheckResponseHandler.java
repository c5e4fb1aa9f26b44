/*
 * Receives the invite check reply for MainActivity. Failures are silent, and a successful body is
 * parsed off the callback thread by InviteCheckRunnable, which stores the result in the activity
 * cache.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class InviteCheckResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;
    InviteCheckResponseHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        (new Thread(new InviteCheckRunnable(this, responseBody))).start();
    }
}
