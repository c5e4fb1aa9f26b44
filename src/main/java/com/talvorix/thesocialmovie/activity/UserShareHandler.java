/*
 * Handles the reply to recording a share of a review in WriteReviewActivity. The body is read as
 * JSON for its reward points. Zero sends message 0, which closes the screen. Any other value shows
 * the reward and starts ShareRewardTask on a new thread. A network failure shows a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserShareHandler extends AsyncHttpResponseHandler {
	final WriteReviewActivity activity;

	UserShareHandler(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] arg2) {
		// This stays 0 if the body is not JSON or lacks rewardjifen, and 0 takes the close
		// branch, not the reward branch.
		int rewardJifen = 0;
		try {
			JSONObject object = new JSONObject(new String(arg2));
			rewardJifen = object.getInt("rewardjifen");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (rewardJifen == 0) {
			activity.messageHandler.sendEmptyMessage(0);
		} else {
			activity.showReward(rewardJifen);
			new Thread(new ShareRewardTask(this)).start();
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}
}
