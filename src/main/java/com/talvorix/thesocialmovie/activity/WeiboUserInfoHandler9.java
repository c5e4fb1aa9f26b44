/*
 * Handles the Weibo user-info reply for MovieDetailActivity. A parsed UserInfoWeibo is stored on
 * the activity together with the requested uid, and its id and nickname are saved to
 * WeiboPreferenceUtil. A message 4 carrying the id, name and type 1 then asks the UI handler to
 * bind the account. onFinish hides loading in every case, and failures or unparseable bodies stop
 * there.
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

class WeiboUserInfoHandler9 extends AsyncHttpResponseHandler {
    final MovieDetailActivity activity;
    final String uid;

    WeiboUserInfoHandler9(final MovieDetailActivity activity, final String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        activity.weiboInfo = JsonUtils.fromJson(new String(responseBody), UserInfoWeibo.class);
        if (activity.weiboInfo != null) {
            activity.weiboUid = uid;
            // The id is turned into a string with StringBuilder because both the preferences and
            // the bundle store strings. Type 1 is the bindType value for which BindAccountHandler2
            // calls saveWeiboInfo.
            WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_UID, new StringBuilder().append(activity.weiboInfo.getId()).toString());
            WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK, activity.weiboInfo.getName());
            final Message mmessage = new Message();
            final Bundle mmbundle = new Bundle();
            mmbundle.putString("weibo_id", new StringBuilder().append(activity.weiboInfo.getId()).toString());
            mmbundle.putString("weibo_name", activity.weiboInfo.getName());
            mmbundle.putInt("weibo_type", 1);
            mmessage.setData(mmbundle);
            mmessage.what = 4;
            activity.uiHandler.sendMessage(mmessage);
        }
    }
}
