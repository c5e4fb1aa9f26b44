/*
 * Handles the registration reply for MainActivity. A failure hides the loading view and shows a
 * fixed network toast. A success hides it and hands the body to RegistRunnable on a new thread,
 * which reads this handler's activity and url.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RegistResponseHandler2 extends AsyncHttpResponseHandler {
	final MainActivity activity;
    final String url;
    RegistResponseHandler2(MainActivity mainActivity, String s) {
        activity = mainActivity;
        url = s;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        activity.hideLoading();
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        activity.hideLoading();
        (new Thread(new RegistRunnable(this, responseBody))).start();
        activity.hideLoading();
    }
}
