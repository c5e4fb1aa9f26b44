/*
 * Passes the user-profile reply to UserInfoActivity.loadUserData as a string decoded with the
 * platform default charset. onFinish hides the loading indicator after success or failure, and a
 * failed request changes nothing else.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UserInfoDataResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    UserInfoDataResponseHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String jsonString = new String(responseBody);
        activity.loadUserData(jsonString);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

    }
}
