/*
 * Shows a fixed success toast whenever the share request reports success, without reading the
 * status or body. A failed request is ignored silently, with no message to the user.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareResponseHandler4 extends AsyncHttpResponseHandler {
	final MainActivity activity;
    ShareResponseHandler4(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
    }
}
