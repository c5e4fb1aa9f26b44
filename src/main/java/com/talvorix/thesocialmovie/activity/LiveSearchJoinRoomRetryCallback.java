package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

/**
 * Works like LiveSearchJoinRoomCallback but posts message 1, so joinRoom runs for selectedIndex
 * with no password.
 */
class LiveSearchJoinRoomRetryCallback implements EMValueCallBack{
	final LiveSearchActivity activity;
	
	LiveSearchJoinRoomRetryCallback(LiveSearchActivity activity){
		this.activity = activity;
	}

	public void onRoomJoined(EMChatRoom room) {
		this.activity.uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(int code, String error) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object value) {
		onRoomJoined((EMChatRoom)value);		
	}
}
