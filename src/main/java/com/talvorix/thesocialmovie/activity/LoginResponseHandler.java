/*
 * Handles the reply to a login request from MovieDetailActivity. onStart shows loading. onFinish
 * collapses the expanded panel by clearing its animation, hiding it and resetting expanded to
 * false. A reply whose parsed RegistObject has its flag set marks the activity result RESULT_OK
 * and fetches the movie detail again. Any other reply, or a network failure, hides loading.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;

    LoginResponseHandler(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        activity.hideLoading();
        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.expandedPanel.clearAnimation();
        activity.expandedPanel.setVisibility(View.GONE);
        activity.expanded = false;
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
        if ((registResult != null) && registResult.isFlag()) {
            // RESULT_OK is delivered to the activity that started this screen for a result,
            // telling it the login succeeded.
            activity.setResult(Activity.RESULT_OK);
            activity.fetchMovieDetail();
        } else {
            activity.hideLoading();
        }
    }
}
