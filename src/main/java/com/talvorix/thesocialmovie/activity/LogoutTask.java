/*
 * Logout work run off the UI thread by LogoutClickListener. It ends the QQ session if one is still
 * valid and drops the cached "LocationCitys" entry. It deletes voice files and removes the stored
 * Sina uid and QQ open id. Finally it resets the saved login type and both saved user records
 * before finishing the settings activity.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.FileUtil;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class LogoutTask implements Runnable {
    final LogoutClickListener listener;

    LogoutTask(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (MainActivity.tencentAuth != null && MainActivity.tencentAuth.isSessionValid()) {
            MainActivity.tencentAuth.logout(this.listener.activity);
        }
        // The cache entry is removed only when a value is present; with no cached cities this step
        // does nothing.
        if (this.listener.activity.cache.getAsString("LocationCitys") != null) {
            this.listener.activity.cache.remove("LocationCitys");
        }
        FileUtil.delAllFile(Constants.VOICE_PATH);
        if (WeiboPreferenceUtil.getInstance(this.listener.activity) != null) {
            WeiboPreferenceUtil.getInstance(this.listener.activity).remove(Constants.PREF_SINA_UID);
            WeiboPreferenceUtil.getInstance(this.listener.activity).remove(Constants.PREF_TX_OPEN_ID);
            WeiboPreferenceUtil.getInstance(this.listener.activity).destroy();
        }
        // Login type -1 and empty UserObject records overwrite whatever account the app had saved.
        UserStateUtil.getInstace(this.listener.activity).saveLoginType(-1);
        UserStateUtil.getInstace(this.listener.activity).saveUserInfo(new UserObject());
        UserStateUtil.getInstace(this.listener.activity).saveUserInfo_weibo(new UserObject());
        // finish() comes last, after every stored value above has been cleared, and it is called
        // from this worker thread.
        this.listener.activity.finish();
    }
}
