/*
 * Reacts to a Weibo initialisation result for LoginWelcomeActivity. On success it reads the saved
 * Sina token and uid (empty strings when absent), sends them in a bundle with type 1 to
 * callbackHandler, and sends message 3 to messageHandler. On failure it sends message 5 and shows
 * a toast saying the authorisation has expired and must be bound again.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboInitListener3 extends WeiboListener1 {
	final LoginWelcomeActivity activity;

	WeiboInitListener3(LoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void init(boolean success) {
	    if (success) {
	     	String accesstoken = WeiboPreferenceUtil.getInstance(
			activity).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
			String uid = WeiboPreferenceUtil.getInstance(activity)
					.getString(Constants.PREF_SINA_UID, "");
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("token", accesstoken);
			bundle.putString("uid", uid);
			msg.setData(bundle);
			activity.callbackHandler.sendMessage(msg);
			activity.messageHandler.sendEmptyMessage(3);
			} else {
				activity.messageHandler.sendEmptyMessage(5);
				Toast.makeText(activity, "新浪微博授权已过期,请重新绑定",
						Toast.LENGTH_SHORT).show();
			}
	    }
}
