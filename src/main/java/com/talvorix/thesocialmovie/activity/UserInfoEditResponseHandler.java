/*
 * Handles the reply to saving profile edits in UserInfoEditActivity. A parsed reply with a true
 * flag toasts success and then branches on the reward points. A non-zero rewardjifen shows the
 * reward and starts EditRewardRunnable on a new thread. Zero marks the form clean and exits
 * through the activity handler. A false flag toasts the server's message, and an unparsable body
 * does nothing. onFinish hides loading and clears isBusy after any outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class UserInfoEditResponseHandler extends AsyncHttpResponseHandler {
    final UserInfoEditActivity activity;

    UserInfoEditResponseHandler(UserInfoEditActivity userInfoEditActivity) {
        activity=userInfoEditActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        //成功得到消息
        String response = new String(bytes);
        RegistObject object = JsonUtils.fromJson(response, RegistObject.class);
        if (object != null) {
            if (object.isFlag()) {
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();

                int rewardjifen = object.getRewardjifen();
                if (rewardjifen != 0) {
                    activity.showReward(rewardjifen);
                    new Thread(new EditRewardRunnable(this)).start();
                } else {
                    activity.isDirty = false;
                    // For example, isFromSetting true sends message 3, which returns the edited
                    // fields; false sends message 1, a plain OK result.
                    if (activity.isFromSetting == false) {
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        activity.handler.sendEmptyMessage(3);
                    }
                }
            } else {
                Toast.makeText(activity, object.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        activity.isBusy = false;
    }
}
