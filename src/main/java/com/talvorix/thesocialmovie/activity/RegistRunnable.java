/*
 * Parses the registration reply on a background thread. On success it records the user ID, queues
 * a reward popup and message 1, and saves the updated user object and both access tokens. A
 * failure reply goes to RegistErrorRunnable on the UI thread, and an unparseable body does
 * nothing.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class RegistRunnable implements Runnable {
	final RegistResponseHandler2 parent;
	final byte data[];
    RegistRunnable(RegistResponseHandler2 registResponseHandler2, byte responseBody[]) {
        parent = registResponseHandler2;
        data = responseBody;
    }

    @Override
    public void run() {
        RegistObject registObject = JsonUtils.fromJson(new String(data), RegistObject.class);
        if (registObject != null && registObject.isFlag()) {
            // userId is activity state that ChatLoginCallback later reads with an "mt" prefix.
            parent.activity.userId = String.valueOf(registObject.getUid());
            int rewardPoints = registObject.getRewardjifen();
            int continuousDays = registObject.getContinuousday();
            // A reward of 0 shows nothing; otherwise the popup is posted with runOnUiThread
            // because this code runs on a worker thread.
            if (rewardPoints != 0)
                parent.activity.runOnUiThread(new RewardRunnable(this, continuousDays, rewardPoints));
            parent.activity.handler.sendEmptyMessage(1);
            UserObject userObject = UserStateUtil.getInstace(parent.activity).getUserInfo();
            userObject.setID(registObject.getUid());
            // The Sina and QQ tokens from the reply both overwrite the values stored in
            // WeiboPreferenceUtil.
            WeiboPreferenceUtil.getInstance(parent.activity).saveString(
                    Constants.PREF_SINA_ACCESS_TOKEN, registObject.getSinaaccesstoken());
            WeiboPreferenceUtil.getInstance(parent.activity).saveString(
                    Constants.PREF_TX_ACCESS_TOKEN, registObject.getQqaccesstoken());
            userObject.setPASSWORD(parent.url);
            userObject.setJIFEN(registObject.getJifen());
            // A level of 0 and an empty or null level name count as absent and keep the stored
            // values, while jifen is always overwritten.
            if (registObject.getLevel() != 0)
                userObject.setLEVEL(registObject.getLevel());
            if (registObject.getLevelname() != null && !"".equals(registObject.getLevelname()))
                userObject.setLEVELNAME(registObject.getLevelname());
            // The same object is saved twice, through both saveUserInfo and saveUserInfo_weibo.
            UserStateUtil.getInstace(parent.activity).saveUserInfo(userObject);
            UserStateUtil.getInstace(parent.activity).saveUserInfo_weibo(userObject);
        } else if (registObject != null) {
            String s = registObject.getMsg();
            parent.activity.runOnUiThread(new RegistErrorRunnable(this, s));
        }
    }
}
