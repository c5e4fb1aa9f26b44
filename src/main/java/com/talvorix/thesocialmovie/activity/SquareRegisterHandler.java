/*
 * Handles the reply to a join or cancel-join request from SquareDetailsActivity. joinAction, set
 * at construction, tells which one was sent: "1" means join, any other value means cancel. On a
 * flagged reply it shows a toast and sets the join button's label and background to match. It then
 * reloads the activity details so the page shows the server's state.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SquareRegisterHandler extends AsyncHttpResponseHandler {

	final String joinAction;
	final SquareDetailsActivity activity;

	SquareRegisterHandler(SquareDetailsActivity activity, String action) {
		this.activity = activity;
		this.joinAction = action;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable throwable) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		RegistObject registerObject = JsonUtils.fromJson(new String(
				response), RegistObject.class);
		// An unparsable or unflagged reply leaves the button unchanged, with no toast and no
		// reload.
		if (registerObject == null || !registerObject.isFlag()) {
			return;
		}
		if (joinAction.equals("1")) {
			Toast.makeText(activity, "报名成功",
					Toast.LENGTH_SHORT).show();
			activity.joinButton.setText("取消参加");
			activity.joinButton
					.setBackgroundResource(R.drawable.btn_activity_update_status);
		} else {
			Toast.makeText(activity, "取消报名成功",
					Toast.LENGTH_SHORT).show();
			activity.joinButton.setText("参加活动");
			activity.joinButton
					.setBackgroundResource(R.drawable.btn_square_audio_normal_3);
		}

		if (registerObject != null && registerObject.isFlag()) {
			activity.loadActivityDetails();
		}
	}
}
