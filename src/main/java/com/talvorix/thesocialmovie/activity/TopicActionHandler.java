/*
 * Handles a topic action request. It shows the loading view when the request starts and hides it
 * on finish, where it also clears laudBusy. The topic detail is reloaded only when the server sets
 * its flag. A network failure shows a retry toast, and an unflagged reply shows nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class TopicActionHandler extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	TopicActionHandler(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.laudBusy = false;
	}

	@Override
	public void onStart() {
		// Initiated the request
		activity.showLoading();
		// The loading view is shown before the base onStart runs.
		super.onStart();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		RegistObject registInfo = JsonUtils.fromJson(
				new String(arg2), RegistObject.class);
		if (registInfo != null && registInfo.isFlag()) {
			activity.loadTopicDetail();
		}
	}
}
