/*
 * Handles the server reply to an account-bind request from the topic detail screen. The body is
 * parsed as a RegistObject. When the flag is set, the handler saves the Weibo user info if
 * bindType is 1 and shows a success toast; otherwise it shows the server's message. onFinish
 * clears the activity's laudBusy flag whatever the outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResponseHandler2 extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	/**
	 * Only the value 1 triggers saveWeiboUserInfo on a successful bind.
	 */
	final int bindType;
	BindResponseHandler2(GroupTopicDetailActivity owner, int type) {
		activity = owner;
		bindType = type;

	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.laudBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		RegistObject registInfo = JsonUtils.fromJson(
				new String(arg2), RegistObject.class);
		if (registInfo != null && registInfo.isFlag()) {
			if (bindType == 1) {
				activity.saveWeiboUserInfo();
			}
			Toast.makeText(activity, "绑定成功",
					Toast.LENGTH_SHORT).show();
		} else if (registInfo != null) {
			Toast.makeText(activity, registInfo.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
