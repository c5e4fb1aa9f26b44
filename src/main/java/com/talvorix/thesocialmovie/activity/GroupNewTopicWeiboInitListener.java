/*
 * Reacts to the Weibo session check: a valid session sends the stored access token and uid to the
 * activity's handler in a message Bundle, and an invalid one shows a toast asking the user to bind
 * again.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class GroupNewTopicWeiboInitListener extends WeiboListener1 {

	final GroupNewTopicActivity activity;

	GroupNewTopicWeiboInitListener(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void init(boolean valid) {
		if (valid) {
			// Both values default to an empty string when no preference is stored.
			String accessToken = WeiboPreferenceUtil.getInstance(activity)
					.getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
			String uid = WeiboPreferenceUtil.getInstance(activity).getString(
					Constants.PREF_SINA_UID, "");

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("weibo_token", accessToken);
			bundle.putString("weibo_openid", uid);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
			msg.what = 3;
		} else
			Toast.makeText(activity, "新浪微博授权已过期,请重新绑定", Toast.LENGTH_SHORT)
					.show();
	}
}
