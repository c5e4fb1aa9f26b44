/*
 * Receives the chat SDK's result for a chat-room join and reports the outcome to FragementLive
 * through the fragment's handler. On success, the room id, password, VIP flag and chat type given
 * at construction are packed into a Bundle on message 5. The receiving handler therefore reads
 * them from the message rather than from shared fields. An error only shows a toast on the UI
 * thread.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

class ChatRoomJoinMessageCallback implements EMValueCallBack {
	final FragementLive fragment;
	final String roomId;
	final String password;
	final int vipFlag;
	final int chatType;

	ChatRoomJoinMessageCallback(FragementLive fragmentLive, String roomId, String password, int vipFlag, int chatType) {
		this.fragment = fragmentLive;
		this.roomId = roomId;
		this.password = password;
		this.vipFlag = vipFlag;
		this.chatType = chatType;

	}

	public void sendJoinRoomMessage(EMChatRoom room) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("roomid", roomId);
		bundle.putString("password", password);
		bundle.putInt("isviproom", vipFlag);
		bundle.putInt("chattype", chatType);
		msg.setData(bundle);
		// Code 5 sets this message apart from the other join callbacks, which send 3, 4 and 6.
		msg.what = 5;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(fragment.getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object result) {

		sendJoinRoomMessage((EMChatRoom) result);

	}
}
