/*
 * Handles the account reply that OtherLoginActivity receives, carrying the typed password so it
 * can be stored with the user. onStart shows the loading view, and onSuccess and onFailure hide
 * it. A parsed reply with its flag set saves login state and a merged user record to preferences
 * and the local database. It then posts a what-4 message, sends a new-show request, and either
 * shows a reward or returns RESULT_OK and finishes. A parsed reply without the flag shows its msg
 * text.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class OtherLoginRegistResponseHandler extends AsyncHttpResponseHandler {
    final OtherLoginActivity activity;
    final String password;

    OtherLoginRegistResponseHandler(OtherLoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                          Throwable arg3) {
        activity.hideLoading();
        Toast.makeText(activity, "当前网络不给力,请重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        activity.hideLoading();
        RegistObject mRegistObject = JsonUtils.fromJson(new String(arg2),
                RegistObject.class);
        // A body that does not parse is dropped silently: loading is already hidden and no message
        // is shown.
        if (mRegistObject != null) {
            if (mRegistObject.isFlag()) {
                UserStateUtil.getInstace(activity).saveIsLogin(true);
                //登陆保存用户信息
                UserObject userInfo = UserStateUtil.getInstace(activity).getUserInfo();
                int score = mRegistObject.getJifen();
                userInfo.setID(mRegistObject.getUid());
                userInfo.setPASSWORD(password);
                userInfo.setJIFEN(score);
                userInfo.setSEX(mRegistObject.getSex());
                // A level of 0 keeps the level already stored on the user instead of overwriting
                // it.
                if (mRegistObject.getLevel() != 0) {
                    userInfo.setLEVEL(mRegistObject.getLevel());
                }
                userInfo.setLEVELNAME(mRegistObject.getLevelname());
                if (activity.isEmailAccount) {
                    userInfo.setEMAIL(activity.account);
                } else {
                    userInfo.setPHONE(activity.account);
                }
                //保存到数据库
                if (DBUtil.getInstace(activity).searchUserById(
                        mRegistObject.getUid()) != null) {
                    // The lookup by uid comes first so that a returning user's row is updated
                    // instead of being inserted again.
                    DBUtil.getInstace(activity).updateUserById(userInfo.getID(), userInfo);
                } else {
                    DBUtil.getInstace(activity).insertUser(userInfo);
                }
                UserStateUtil.getInstace(activity).saveUserInfo(userInfo);
                UserStateUtil.getInstace(activity).saveUserInfo_weibo(userInfo);

                // The step is posted instead of called directly, so checkPublishStatus runs on the
                // handler's thread. The bundle carries the stored mRegId and the uid as a string.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("mRegId", activity.prefs.read("mRegId"));
                bundle.putString("uid", "" + mRegistObject.getUid());
                msg.setData(bundle);
                msg.what = 4;
                activity.handler.sendMessage(msg);

                int rewardjifen = mRegistObject.getRewardjifen();
                int continuousday = mRegistObject.getContinuousday();
                activity.sendNewShow(mRegistObject.getUid() + "");
                // A nonzero reward shows the reward and hands the rest to OtherLoginRewardRunnable
                // on its own thread. With no reward the screen sets RESULT_OK and closes at once
                // through message 0.
                if (rewardjifen != 0) {
                    activity.showReward(continuousday, rewardjifen);
                    new Thread(new OtherLoginRewardRunnable(this)).start();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.handler.sendEmptyMessage(0);
                }

            } else {
                Toast.makeText(activity, mRegistObject.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
