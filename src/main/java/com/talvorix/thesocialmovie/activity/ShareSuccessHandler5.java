/*
 * Handles the server reply to a share for MovieShareActivity, with a loading indicator shown from
 * onStart. Success hides it, rebuilds the toolbar, shows a success toast and sends message 1 to
 * shareHandler. Failure hides it and finishes the activity at once.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareSuccessHandler5 extends AsyncHttpResponseHandler {
    final MovieShareActivity activity;

    ShareSuccessHandler5(MovieShareActivity movieshareactivity) {
        activity = movieshareactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        // With no onFinish override, each outcome must hide the loading view itself.
        activity.hideLoading();
        activity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        activity.hideLoading();
        activity.initToolbar();
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        activity.shareHandler.sendEmptyMessage(1);
    }
}
