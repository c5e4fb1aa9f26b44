/*
 * Chat SDK callback for joining a room's chat group. On success, it posts message 1, carrying the
 * room id under "roomid", to the create-room activity's handler; on error, it toasts a failure.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;

class JoinChatRoomCallback implements EMValueCallBack {

	final JoinRoomHandler joinHandler;
	final JoinRoomObject roomObject;
	
	JoinChatRoomCallback(JoinRoomHandler handler,JoinRoomObject roomObject) {
		joinHandler = handler;
		this.roomObject = roomObject;
	}
	
	public void notifyRoomJoined(EMChatRoom emcRoom) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The room id is stored as text because the receiving handler reads it with getString.
		bundle.putString("roomid", roomObject.getId() + "");
		msg.setData(bundle);
		msg.what = 1;
		// sendMessage passes the message to the handler's own thread, so this can be called from
		// the SDK's thread.
		joinHandler.activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(int arg0, String arg1) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		joinHandler.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(joinHandler.activity, "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object value) {
		notifyRoomJoined((EMChatRoom) value);
		
	}
}
