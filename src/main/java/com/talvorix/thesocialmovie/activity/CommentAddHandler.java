/*
 * Carries the reply to posting a new review back into WriteReviewActivity. onStart shows the
 * loading view, and both onSuccess and onFailure hide it before doing anything else. A body parsed
 * into RegistObject with its flag set stores the returned comment id on the activity. It then
 * either sends message 0 to the activity's message handler when no reward points came back, or
 * shows the reward and runs CommentRewardTask on a new thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CommentAddHandler extends AsyncHttpResponseHandler {
	final WriteReviewActivity activity;

	CommentAddHandler(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] arg2) {
		activity.hideLoading();
		RegistObject registObject = JsonUtils.fromJson(
				new String(arg2), RegistObject.class);
		// A body that fails to parse (null) is handled like a false flag, so both show the retry
		// toast.
		if (null == registObject || !registObject.isFlag()) {
			Toast.makeText(activity, "发布失败，请重试", Toast.LENGTH_SHORT).show();
		} else {
			// Stored before any message is sent, because share messages 1 and 2 in
			// WriteReviewMessageHandler build their link from commentId.
			activity.commentId = registObject.getCommentid();
			final int rewardJifen = registObject.getRewardjifen();
			if (rewardJifen == 0) {
				activity.messageHandler.sendEmptyMessage(0);
			} else {
				activity.showReward(rewardJifen);
				new Thread(new CommentRewardTask(this)).start();
			}
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.hideLoading();
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

}
