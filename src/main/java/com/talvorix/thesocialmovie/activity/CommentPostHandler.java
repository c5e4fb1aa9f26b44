/*
 * Handles the reply to posting a comment on a topic. When the server sets its flag, the handler
 * empties the reply box, restores its hint, reloads the topic detail and resets toUserId to "0". A
 * network failure shows a retry toast, and onFinish clears laudBusy.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CommentPostHandler extends AsyncHttpResponseHandler {
	final GroupTopicDetailActivity activity;
	CommentPostHandler(GroupTopicDetailActivity owner) {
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
		activity.laudBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		RegistObject registInfo = JsonUtils.fromJson(
				new String(arg2), RegistObject.class);
		// If parsing fails or the flag is false, the typed text stays in the input and nothing is
		// shown.
		if (registInfo != null && registInfo.isFlag()) {
			activity.replyInput.setText("");
			activity.replyInput.setHint("发表你的评论");
			activity.loadTopicDetail();
			activity.toUserId = "0";
		}
	}
}
