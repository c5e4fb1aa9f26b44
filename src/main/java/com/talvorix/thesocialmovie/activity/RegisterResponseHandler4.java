/*
 * Handles a MovieDetailActivity request whose reply is a RegistObject. onStart shows loading,
 * onFinish hides it, a network failure shows a toast, and a successful reply reloads the detail
 * through fetchMovieDetail.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterResponseHandler4 extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;

    RegisterResponseHandler4(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        activity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final RegistObject registResult = JsonUtils.fromJson(new String(responseBody),
                RegistObject.class);
        // Only a parsed reply with the flag set reloads the movie detail. A clear flag or an
        // unparseable body does nothing beyond hiding loading in onFinish.
        if ((registResult != null) && registResult.isFlag()) {
            activity.fetchMovieDetail();
        }
    }
}
