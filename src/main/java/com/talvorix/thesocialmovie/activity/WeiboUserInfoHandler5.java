/*
 * Handles the Weibo user-info reply. The body is parsed into UserInfoWeibo and stored on the
 * activity; the user's id and nickname are saved through WeiboPreferenceUtil; and a message with
 * weibo_id, weibo_name and weibo_type 1 goes to the activity's messageHandler. A null parse
 * result, a failure and the finish callback do nothing further.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler5 extends AsyncHttpResponseHandler {
    final LivingActivity activity;

    WeiboUserInfoHandler5(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The bytes are decoded with the platform's default charset.
        String response = new String(bytes);
        // The activity's field is overwritten even when parsing yields null, so a failed parse
        // clears any earlier user.
        activity.weiboUser = JsonUtils.fromJson(response, UserInfoWeibo.class);
        if (activity.weiboUser != null) {
            // 获得用户的微博昵称以及微博id
            WeiboPreferenceUtil.getInstance(activity)
                    .saveString(Constants.PREF_SINA_UID,
                            "" + activity.weiboUser.getId());
            WeiboPreferenceUtil
                    .getInstance(activity)
                    .saveString(Constants.PREF_SINA_USER_NICK,
                            activity.weiboUser.getName());
            Message msg = new Message();
            Bundle b = new Bundle();
            // The numeric id becomes text by concatenation with an empty string; an id of 12345 is
            // stored as "12345", the same form saved to preferences above.
            b.putString("weibo_id", "" + activity.weiboUser.getId());
            b.putString("weibo_name", activity.weiboUser.getName());
            b.putInt("weibo_type", 1);
            msg.setData(b);
            activity.messageHandler.sendMessage(msg);
            msg.what = 2;
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
