/*
 * Handles the response to posting a comment; onStart shows the loading view and onFinish hides it.
 * On a parsed response with its flag set, it clears the input, restores the default hint, reloads
 * the replies and resets both reply targets to "0". This matches the restored hint and drops any
 * target set by tapping a reply row. A failed parse or false flag changes nothing on screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PostCommentProgressHandler extends AsyncHttpResponseHandler {
	final SquareDetailsCommentActivity activity;

	PostCommentProgressHandler(SquareDetailsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onStart() {

		activity.showLoading();

		super.onStart();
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
