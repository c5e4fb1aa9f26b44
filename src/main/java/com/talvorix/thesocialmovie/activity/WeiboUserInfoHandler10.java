/*
 * Parses a Weibo user-info response for ReviewDetailActivity and keeps the result in
 * activity.weiboUserInfo. It stores the id and name in Weibo preferences, then posts a Bundle with
 * weibo_id, weibo_name and weibo_type 1 to the activity's uiHandler. Unlike
 * SquareWeiboBindResponseHandler, it does not change the saved UserObject. Request failures and
 * unparsable bodies are ignored.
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

class WeiboUserInfoHandler10 extends AsyncHttpResponseHandler {

    private final ReviewDetailActivity activity;

    WeiboUserInfoHandler10(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBodyStr, Throwable error) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBodyStr) {
        String response = new String(responseBodyStr);
        // The field is assigned before the null check, so a null parse result replaces any earlier
        // value.
        activity.weiboUserInfo = JsonUtils.fromJson(response, UserInfoWeibo.class);
        if (activity.weiboUserInfo != null) {
            WeiboPreferenceUtil.getInstance(activity).saveString(
                    Constants.PREF_SINA_UID, "" + activity.weiboUserInfo.getId());
            WeiboPreferenceUtil.getInstance(activity).saveString(
                    Constants.PREF_SINA_USER_NICK, activity.weiboUserInfo.getName());
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The id becomes a string by concatenation; for example, 123 is sent as "123".
            bundle.putString("weibo_id", "" + activity.weiboUserInfo.getId());
            bundle.putString("weibo_name", activity.weiboUserInfo.getName());
            bundle.putInt("weibo_type", 1);
            message.setData(bundle);
            activity.uiHandler.sendMessage(message);
            message.what = 3;
        }
    }
}
