/*
 * Handles the server reply after a share and shows any points reward it carries; loading is hidden
 * and handler message 1 is posted whether the request succeeds or fails.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ShareIntegral;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ShareIntegralHandler extends AsyncHttpResponseHandler {
	final SquareDetailsActivity activity;

	ShareIntegralHandler(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// onFinish runs after both outcomes, so this is the one place the loading indicator is
		// removed.
		activity.hideLoading();
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		ShareIntegral normal = JsonUtils.fromJson(result,
				ShareIntegral.class);
		if (normal != null && normal.isFlag()) {
			int reward = normal.getRewardjifen();
			// A zero reward shows nothing and starts no thread; a getRewardjifen() of 5 shows 5
			// and starts ShareIntegralRunnable with this handler.
			if (reward != 0) {
				activity.showReward(reward);
				new Thread(new ShareIntegralRunnable(this)).start();
			}
		}
	}
}
