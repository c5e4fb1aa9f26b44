/*
 * Handles the reply to a new-topic post request: the progress indicator is shown when the request
 * starts and hidden when the reply arrives, and an accepted post leads to message 6, which saves
 * the draft and closes the screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class GroupNewTopicPostHandler extends AsyncHttpResponseHandler {

	final GroupNewTopicActivity activity;

	GroupNewTopicPostHandler(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.hideProgress();
		Toast.makeText(activity, "发帖失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		activity.hideProgress();
		RegistObject registObject = JsonUtils.fromJson(
				new String(response), RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			int rewardJifen = registObject.getRewardjifen();
			// A nonzero reward is shown first, and message 6 is then sent from a new thread
			// instead of directly; the handler still processes it on its own thread.
			if (rewardJifen != 0) {
				activity.showRewardJifen(rewardJifen);
				new Thread(new Runnable() {

					@Override
					public void run() {
						activity.handler.sendEmptyMessage(6);
					}
				}).start();
			} else {
				activity.handler.sendEmptyMessage(6);
			}
		} else if (registObject != null) {
			Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
