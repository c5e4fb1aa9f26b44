/*
 * HTTP response handler with empty success, failure and finish callbacks. A request sent with it
 * has no visible effect, whatever the server returns.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EmptyResponseHandler extends AsyncHttpResponseHandler {

    final LivingActivity activity;

    EmptyResponseHandler(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onFinish() {
    }
}
