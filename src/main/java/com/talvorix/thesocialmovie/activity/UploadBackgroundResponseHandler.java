package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

/**
 * Response handler for the background-image upload request.  On success it
 * reloads the user data, clears the cached photos and shows a toast; on failure
 * it hides the loading indicator and shows an error toast.
 */
class UploadBackgroundResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    UploadBackgroundResponseHandler(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        // Only a parsed response with a true flag counts as success; a null parse result is
        // treated as failure.
        if (object != null) {
            if (object.isFlag()) {
                activity.fetchUserInfo();
                activity.clearPhotos();
                Toast.makeText(activity, "上传背景图片成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "上传背景图片失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "上传背景图片失败", Toast.LENGTH_SHORT).show();
        }
        // hideLoading also runs from onFailure and onFinish, so it is called twice for every
        // request.
        activity.hideLoading();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.hideLoading();
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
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
}
