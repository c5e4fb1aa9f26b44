/*
 * Handles the reply to a remove-friend request from UserInfoActivity. The loading indicator is
 * shown in onStart and hidden in onFinish, so no result path has to hide it itself. A parsed reply
 * with a true flag deletes the friend row from the local database, clears isFriend, sends message
 * 2 so the activity's handler resets the friend button, and rebuilds the options menu. Any other
 * outcome only shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class DeleteFriendResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    DeleteFriendResponseHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        super.onFinish();
    }

    @Override
    public void onStart() {
        activity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        //解除好友请求成功
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        if (object != null) {
            if (object.isFlag()) {
                Toast.makeText(activity, "解除好友成功", Toast.LENGTH_SHORT).show();
                // The local row is deleted only when a target id exists and the logged-in user's
                // id is non-zero. userId must parse as an int, or parseInt throws.
                if (activity.userId != null && UserStateUtil.getInstace(activity).getUserInfo().getID() != 0) {
                    DBUtil.getInstace(activity).deleteFriendInfo(UserStateUtil.getInstace(activity).getUserInfo().getID(), Integer.parseInt(activity.userId));
                }
                activity.isFriend = false;
                activity.handler.sendEmptyMessage(2);
                activity.invalidateOptionsMenu();
            } else {
                Toast.makeText(activity, "解除好友失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "解除好友失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }
}
