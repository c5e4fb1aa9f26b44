/*
 * Room info response handler that starts a new thread running RoomInfoParser on the raw body,
 * keeping JSON parsing off the callback thread. A failure only shows a retry toast and leaves
 * roomInfo untouched.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RoomInfoResponseHandler extends AsyncHttpResponseHandler {

    final LivingActivity activity;

    RoomInfoResponseHandler(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        Thread parser = new Thread(new RoomInfoParser(this, bytes));
        parser.start();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
