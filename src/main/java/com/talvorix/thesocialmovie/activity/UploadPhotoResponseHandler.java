/*
 * Handles the reply to a photo upload from UserInfoActivity. onStart shows the loading indicator.
 * A parsed reply with a true flag reloads the user, clears the pending photos and toasts success.
 * A false flag or an unparsable body toasts failure, and a network failure toasts a retry message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class UploadPhotoResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    UploadPhotoResponseHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        if (object != null) {
            if (object.isFlag()) {
                activity.reloadUser();
                activity.clearPhotos();
                Toast.makeText(activity, "上传照片成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "上传照片失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "上传照片失败", Toast.LENGTH_SHORT).show();
        }
        // hideLoading is called here and in onFailure as well as in onFinish, so the indicator is
        // hidden on every outcome.
        activity.hideLoading();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.hideLoading();
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
