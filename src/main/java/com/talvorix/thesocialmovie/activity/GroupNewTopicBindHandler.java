/*
 * Handles the reply to an account binding request from GroupNewTopicActivity: a successful bind
 * reloads the Weibo info, and onFinish clears the activity's busy flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class GroupNewTopicBindHandler extends AsyncHttpResponseHandler {

	final GroupNewTopicActivity activity;

	GroupNewTopicBindHandler(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// busy is cleared here after either success or failure, so the next action that checks the
		// flag is not blocked.
		activity.busy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		RegistObject registObject = JsonUtils.fromJson(
				new String(response), RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			activity.loadWeiboInfo();
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
		} else if (registObject != null) {
			Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
