/*
 * Handles the reply to a room request from the create-room screen. A successful reply starts
 * joining the chat group named by the reply's group id, with JoinChatRoomCallback reporting back
 * to the activity's handler. It then returns RESULT_OK and finishes the screen. Other replies
 * toast the server message or a network error.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class JoinRoomHandler extends AsyncHttpResponseHandler {

	final CreateLiveRoomActivity activity;
	
	JoinRoomHandler(CreateLiveRoomActivity act) {
		activity = act;
	}


	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity,
				"当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// Resetting here covers both outcomes, since onFinish follows success and failure alike.
		activity.hideLoading();
		activity.submitEnabled = true;
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// submitEnabled is set back to true in onFinish, after success or failure.
		activity.submitEnabled = false;
		activity.showLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		JoinRoomObject roomObject = JsonUtils.fromJson(
				result, JoinRoomObject.class);
		if (roomObject != null && roomObject.getFlag()) {
			activity.submitEnabled = true;
			EMChatManager.getInstance().joinChatRoom(
					String.valueOf(roomObject.getGroupid()),
					new JoinChatRoomCallback(this, roomObject));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}else {
			Toast.makeText(activity, roomObject != null ? roomObject.getMsg()
					: "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
