/*
 * Handles the reply to a join-room request from ChatActivity and shows a loading message from
 * start to finish. A parsed JoinRoomObject with its flag set and a non-empty play URL opens the
 * room screen chosen by type, passing the room id as the ROOMID extra. A false flag shows the
 * server's message. A null parse or an empty play URL shows nothing, and a network failure shows a
 * toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

/**
 * 加入房间请求
 */
class JoinRoomCallback extends AsyncHttpResponseHandler {
	final ChatActivity activity;
	/**
	 * Chooses the screen to open: 1 opens LivingActivity and 2 opens LivingHallActivity.
	 */
	final int type;
	final String roomId;

	JoinRoomCallback(ChatActivity activity, int type, String roomId) {
		this.activity = activity;
		this.type = type;
		this.roomId = roomId;
	}

	@Override
	public void onSuccess(int paramInt, Header[] arg1, byte[] arg2) {
		JoinRoomObject roomObject = JsonUtils.fromJson(
				new String(arg2), JoinRoomObject.class);
		if (roomObject != null && roomObject.getFlag()) {
			if (roomObject.getPlayurl() != null
					&& !roomObject.getPlayurl().equals("")) {
				Intent intent = null;
				if (type == 1) {
					intent = new Intent(activity, LivingActivity.class);
					intent.putExtra("ROOMID", roomId);
				} else if (type == 2) {
					intent = new Intent(activity, LivingHallActivity.class);
					intent.putExtra("ROOMID", roomId);
				}
				activity.startActivity(intent);
			}
		} else if (roomObject != null) {
			Toast.makeText(activity, roomObject.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading("正在加入房间中......");
	}
}
