/*
 * Handles the reply to entering a live room from the create-room screen. On a successful reply
 * that carries a non-empty play URL, it posts message 2 to the activity's handler, which
 * CreateRoomMessageHandler maps to the refresh broadcast, and opens LivingActivity with the room
 * id and group id. The loading view covers the request from onStart to onFinish.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class EnterLiveRoomHandler extends AsyncHttpResponseHandler {
	
	final CreateLiveRoomActivity activity;
	final String roomId;

	EnterLiveRoomHandler(CreateLiveRoomActivity act,String rorId) {
		activity = act;
		roomId = rorId;
	}


	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity,
				"当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		JoinRoomObject roomObject = JsonUtils.fromJson(
				result, JoinRoomObject.class);
		if (roomObject != null && roomObject.getFlag()) {
			// A successful reply with a null or empty play URL does nothing visible.
			if (roomObject.getPlayurl() != null
					&& !roomObject.getPlayurl().equals("")) {
				activity.handler.sendEmptyMessage(2);
				Intent intent = new Intent(activity,
						LivingActivity.class);
				intent.putExtra("ROOMID", roomId);
				intent.putExtra("GROUPID", roomObject.getGroupid());
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(activity,
					roomObject != null ? roomObject.getMsg() : "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
