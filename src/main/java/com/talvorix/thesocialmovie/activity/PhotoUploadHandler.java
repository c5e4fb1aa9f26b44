/*
 * Handles the server reply to a photo upload from PhotoActivity. On confirmed success it reloads
 * the photo list, but only while Utils.isConnecting reports a connection, and then shows a success
 * toast. A refused reply shows a failure toast, and a network failure shows a retry toast.
 * onFinish hides the loading view in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class PhotoUploadHandler extends AsyncHttpResponseHandler {
    final PhotoActivity activity;

    PhotoUploadHandler(PhotoActivity activity) {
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
            if (Utils.isConnecting(activity)) {
                // Without a connection the success toast still appears, but the list is not
                // reloaded.
                activity.loadPhotoList();
            }
            Toast.makeText(activity, "上传照片成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "上传照片失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
