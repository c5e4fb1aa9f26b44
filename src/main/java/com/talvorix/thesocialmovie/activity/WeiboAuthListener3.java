/*
 * Weibo authorization callback for MovieDetailActivity. When init reports success, it reads the
 * saved access token and uid from WeiboPreferenceUtil. It sends them as message 2, which makes the
 * UI handler load the Weibo user. Otherwise it shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboAuthListener3 extends WeiboListener1 {
    final MovieDetailActivity activity;

    WeiboAuthListener3(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void init(final boolean called) {

        if (called) {
            final String weibo_token = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
            final String weibo_openid = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_UID, "");

            // Passing the values in a Message makes loadWeiboUser run on the handler's thread;
            // preferences that are missing arrive as the empty-string default.
            final Message msg = new Message();
            final Bundle bundle = new Bundle();
            bundle.putString("weibo_token", weibo_token);
            bundle.putString("weibo_openid", weibo_openid);
            msg.setData(bundle);
            msg.what = 2;
            activity.uiHandler.sendMessage(msg);
        } else {
            Toast.makeText(activity, "\u65b0\u6d6a\u5fae\u535a\u6388\u6743\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u7ed1\u5b9a", Toast.LENGTH_SHORT).show();
        }
    }
}
