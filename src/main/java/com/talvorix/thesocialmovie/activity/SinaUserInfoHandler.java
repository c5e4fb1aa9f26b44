/*
 * Handles the Sina Weibo user-info reply. The body is parsed into activity.weiboUserInfo, and the
 * user's id and nickname are stored in Weibo preferences. A message is then posted to mainHandler
 * with a bundle of weibo_id, weibo_name and weibo_type 1, which are the keys that ShareHandler's
 * case 3 reads. Failures are ignored, and onFinish clears laudBusy.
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

class SinaUserInfoHandler extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	SinaUserInfoHandler(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {

	}

	@Override
	public void onFinish() {
		activity.laudBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String userOriInfo = new String(arg2);
		// The field is overwritten even when parsing fails, so a bad body replaces any earlier
		// user with null.
		activity.weiboUserInfo = JsonUtils.fromJson(userOriInfo,
				UserInfoWeibo.class);
		if (activity.weiboUserInfo != null) {
			WeiboPreferenceUtil.getInstance(activity)
					.saveString(Constants.PREF_SINA_UID,
							activity.weiboUserInfo.getId() + "");
			WeiboPreferenceUtil.getInstance(activity).saveString(
					Constants.PREF_SINA_USER_NICK,
					activity.weiboUserInfo.getName());

			Message msg = new Message();
			Bundle bundle2 = new Bundle();
			bundle2.putString("weibo_id", activity.weiboUserInfo.getId() + "");
			bundle2.putString("weibo_name", activity.weiboUserInfo.getName());
			bundle2.putInt("weibo_type", 1);
			msg.setData(bundle2);
			activity.mainHandler.sendMessage(msg);
			msg.what = 3;
		}
	}
}
