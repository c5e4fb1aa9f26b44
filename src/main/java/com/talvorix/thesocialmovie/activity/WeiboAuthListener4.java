/*
 * ReviewDetailActivity's version of the Weibo authorization check. If authorization is valid, it
 * posts the stored Sina access token and uid in a Bundle to the activity's uiHandler, under
 * "weibo_token" and "weibo_openid". If it has expired, it shows a toast asking the user to bind
 * again.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboAuthListener4 extends WeiboListener1 {

    private final ReviewDetailActivity activity;

    WeiboAuthListener4(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void init(boolean isWeiboAuthFlag) {
        if (isWeiboAuthFlag) {
            // Both reads default to empty strings when nothing is stored, so the Bundle never
            // carries null for these keys.
            String token = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
            String openid = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_UID, "");
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("weibo_token", token);
            bundle.putString("weibo_openid", openid);
            message.setData(bundle);
            activity.uiHandler.sendMessage(message);
            message.what = 1;
        } else {
            Toast.makeText(activity, "新浪微博授权已过期,请重新绑定", Toast.LENGTH_SHORT).show();
        }
    }
}
