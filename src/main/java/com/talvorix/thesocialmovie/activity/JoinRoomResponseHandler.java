/*
 * Handles the server's reply after the user asks to join a room. On success it sends a room
 * message with code 3, the room id and the user name, then reloads members from 0; otherwise it
 * shows the server's message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class JoinRoomResponseHandler extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;

	JoinRoomResponseHandler(LivingHallActivity activity, String id, String name) {
		this.activity = activity;
		this.roomId = id;
		this.userName = name;
	}

	/**
	 * The room id and user name are captured when the request is made, so the reply handler can
	 * reuse them in sendRoomMessage.
	 */
	final String roomId, userName;
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content,
			Throwable error) {
		Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		String json = new String(content);
		RegistObject result = JsonUtils.fromJson(json, RegistObject.class);
		if (result != null && result.isFlag()) {
			this.activity.sendRoomMessage(
					3, roomId, userName);
			this.activity.loadMembers(0, false);
		} else if (result != null) {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
