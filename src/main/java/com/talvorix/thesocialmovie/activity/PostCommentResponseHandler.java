/*
 * Follows the same success path as PostCommentProgressHandler: on a flagged response it clears the
 * input, restores the hint, reloads replies and resets replyToUserId and replyToArticleId to "0".
 * It shows no loading view, and its onFinish only clears likeBusy, after success or failure alike.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PostCommentResponseHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	PostCommentResponseHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.likeBusy = false;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		RegistObject state = JsonUtils.fromJson(new String(
				responseBody), RegistObject.class);
		if (state != null && state.isFlag()) {
			activity.commentInput.setText("");
			activity.commentInput.setHint("发表你的评论");
			activity.loadReplies();
			activity.replyToUserId = "0";
			activity.replyToArticleId = "0";
		}
	}

}
