/*
 * Receives the chat SDK's result for the joinChatRoom call issued by RoomEnterHandler. On success
 * it posts message 6 to the FragementLive handler, with the enclosing handler's vipFlag under
 * "isviproom". On error it shows a toast on the UI thread.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

class ChatRoomJoinCallback implements EMValueCallBack {
	final RoomEnterHandler parent;

	ChatRoomJoinCallback(RoomEnterHandler roomEnterHandler) {
		this.parent = roomEnterHandler;
	}

	public void sendJoinRoomMessage(EMChatRoom room) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("isviproom", parent.vipFlag);
		msg.setData(bundle);
		// The joined room object is not put in the message; only the VIP flag travels with it.
		msg.what = 6;
		parent.fragment.handler.sendMessage(msg);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		parent.fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(parent.fragment.getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object result) {

		sendJoinRoomMessage((EMChatRoom) result);

	}
}
