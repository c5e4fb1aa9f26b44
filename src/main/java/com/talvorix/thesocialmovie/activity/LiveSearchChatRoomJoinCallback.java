package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

/**
 * Reaches the activity through the listener that created it. Success posts message 1, so joinRoom
 * runs for selectedIndex without a password.
 */
class LiveSearchChatRoomJoinCallback implements EMValueCallBack{
	final LiveSearchJoinChatRoomListener joinListener;
	
	LiveSearchChatRoomJoinCallback(LiveSearchJoinChatRoomListener joinListener){
		this.joinListener = joinListener;
	}

	public void onRoomJoined(EMChatRoom room) {
		this.joinListener.activity.uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(int code, String error) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		joinListener.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(joinListener.activity, "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object value) {
		onRoomJoined((EMChatRoom)value);		
	}
}
