/*
 * Handles the server reply to a request that blacklists the user shown in UserInfoActivity.
 * onStart shows the activity's loading indicator. onSuccess parses the body as a RegistObject.
 * Only when it parses and its flag is true does it also blacklist the chat account "mt" plus
 * userId through EMContactManager, recount with countBlacklist and toast success. A null parse, a
 * false flag and a network failure each hide the loading indicator and show a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class AddBlacklistResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    AddBlacklistResponseHandler(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        if (object != null) {
            if (object.isFlag()) {
                try {
                    // A chat-SDK error here is only printed. The recount and the success toast
                    // still run, because the server has already reported success.
                    EMContactManager.getInstance().addUserToBlackList("mt" + activity.userId, true);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                activity.countBlacklist();
                Toast.makeText(activity, "成功添加到黑名单", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
            } else {
                Toast.makeText(activity, "添加黑名单失败", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
            }
        } else {
            Toast.makeText(activity, "添加黑名单失败", Toast.LENGTH_SHORT).show();
            activity.hideLoading();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.hideLoading();
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
