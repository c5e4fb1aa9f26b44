/*
 * Handles the server reply to an avatar upload from PhotoActivity. When the reply parses and its
 * flag is set, the returned head picture is written into the stored user info, RESULT_OK is set
 * and the activity finishes. Otherwise a failure toast is shown. Network errors give a retry
 * toast, and onFinish hides the loading view in every case.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class AvatarSetHandler extends AsyncHttpResponseHandler {
    final PhotoActivity activity;

    AvatarSetHandler(PhotoActivity activity) {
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
            UserObject userInfo = UserStateUtil.getInstace(activity)
                    .getUserInfo();
            // Only the head picture field is changed, and then the whole user object is saved
            // back.
            userInfo.setHEADPIC(object.getHeadpic());
            UserStateUtil.getInstace(activity).saveUserInfo(userInfo);
            Toast.makeText(activity, "头像设置成功", Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "头像设置失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
