package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

/**
 * Parses a Weibo user-info response for ReviewSquareActivity, records the account locally and
 * hands it on for binding. The parsed UserInfoWeibo is stored on the activity, copied into the
 * saved UserObject when one exists, and its id and name are written to Weibo preferences. A Bundle
 * with weibo_id, weibo_name and weibo_type 1 then goes to the activity's handler, under the keys
 * ReviewSquareHandler reads before calling bindAccount. Request failures and unparsable bodies do
 * nothing.
 */
class SquareWeiboBindResponseHandler extends AsyncHttpResponseHandler {

    private final ReviewSquareActivity activity;
    /**
     * The token behind this user-info request, kept so it can be saved with the user profile.
     */
    private final String accessToken;

    SquareWeiboBindResponseHandler(ReviewSquareActivity activity, String token) {
        this.activity = activity;
        this.accessToken = token;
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
        // The field is assigned before the null check, so a failed parse replaces any earlier
        // value with null.
        activity.weiboUserInfo = JsonUtils.fromJson(response, UserInfoWeibo.class);
        if (activity.weiboUserInfo != null) {
            // With no saved user, the profile update is skipped, but the preferences and the
            // message still go ahead.
            UserObject userInfo = UserStateUtil.getInstace(activity).getUserInfo();
            if (userInfo != null) {
                // The numeric id becomes a string by concatenation; the Weibo name is written to
                // both the nickname and name fields.
                userInfo.setSINAID("" + activity.weiboUserInfo.getId());
                userInfo.setSINANICKNAME(activity.weiboUserInfo.getName());
                userInfo.setSINAACCESSTOKEN(accessToken);
                userInfo.setSINANAME(activity.weiboUserInfo.getName());
                UserStateUtil.getInstace(activity).saveUserInfo(userInfo);
            }

            WeiboPreferenceUtil.getInstance(activity).saveString(
                    Constants.PREF_SINA_UID, "" + activity.weiboUserInfo.getId());
            WeiboPreferenceUtil.getInstance(activity).saveString(
                    Constants.PREF_SINA_USER_NICK, activity.weiboUserInfo.getName());
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("weibo_id", "" + activity.weiboUserInfo.getId());
            bundle.putString("weibo_name", activity.weiboUserInfo.getName());
            bundle.putInt("weibo_type", 1);
            message.setData(bundle);
            activity.handler.sendMessage(message);
            message.what = 3;
        }
    }
}
