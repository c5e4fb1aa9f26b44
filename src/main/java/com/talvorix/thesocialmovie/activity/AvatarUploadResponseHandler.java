/*
 * Handles the server reply to an avatar upload for SwipeActivity. The loading indicator is shown
 * when the request starts and hidden in onFinish, which runs after either onSuccess or onFailure.
 * A reply whose parsed flag is set has its head picture copied into the stored user profile. Any
 * other reply, including one that does not parse, shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class AvatarUploadResponseHandler extends AsyncHttpResponseHandler {
    final SwipeActivity activity;

    AvatarUploadResponseHandler(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        RegistObject resultObj = JsonUtils.fromJson(json, RegistObject.class);
        if (resultObj != null && resultObj.isFlag()) {
            UserObject user = UserStateUtil.getInstace(activity).getUserInfo();
            user.setHEADPIC(resultObj.getHeadpic());
            UserStateUtil.getInstace(activity).saveUserInfo(user);
        } else {
            Toast.makeText(activity, "上传头像失败，请再试试吧", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        // Cleared in onFinish rather than in onSuccess, so a failed upload also lets a new action
        // start.
        activity.actionPending = false;
    }
}
