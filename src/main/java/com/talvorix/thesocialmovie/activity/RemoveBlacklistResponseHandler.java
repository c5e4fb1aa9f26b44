/*
 * Handles the reply to removing the shown user from the blacklist. onStart shows the loading
 * indicator. A parsed reply with a true flag removes the chat account "mt" plus userId from the
 * chat SDK blacklist, recounts with countBlacklist and toasts success. A null parse or a false
 * flag toasts failure. Every path hides the loading indicator, and a network failure does so
 * without a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RemoveBlacklistResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    RemoveBlacklistResponseHandler(UserInfoActivity a) {
        activity=a;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        if (object != null) {
            if (object.isFlag()) {
                try {
                    // A chat-SDK error is only printed; the server change already succeeded, so
                    // the recount still runs.
                    EMContactManager.getInstance().deleteUserFromBlackList("mt" + activity.userId);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                activity.countBlacklist();
                Toast.makeText(activity, "成功从黑名单中移除", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
            } else {
                Toast.makeText(activity, "从黑名单中移除失败", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
            }
        } else {
            Toast.makeText(activity, "从黑名单中移除失败", Toast.LENGTH_SHORT).show();
            activity.hideLoading();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
