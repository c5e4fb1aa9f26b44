/*
 * Handles the server reply to a background image upload from PhotoActivity. A parsed reply with
 * its flag set returns RESULT_OK and finishes the activity. Any other reply shows a failure toast.
 * Unlike the avatar handler, it updates no stored user info.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BackgroundSetHandler extends AsyncHttpResponseHandler {
    final PhotoActivity activity;

    BackgroundSetHandler(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject object = JsonUtils.fromJson(new String(responseBody),
                RegistObject.class);
        if (object != null && object.isFlag()) {
            // The result is set before finish so that the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            Toast.makeText(activity, "背景设置成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "背景设置失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
