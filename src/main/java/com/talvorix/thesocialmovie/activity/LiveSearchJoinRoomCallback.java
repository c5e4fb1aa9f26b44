package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

/**
 * Chat-room join callback. On success it posts message 2, so joinRoom runs for index 0 with the
 * typed password.
 */
class LiveSearchJoinRoomCallback implements EMValueCallBack{
	final LiveSearchActivity activity;
	
	LiveSearchJoinRoomCallback(LiveSearchActivity activity){
		this.activity = activity;
	}

	public void onRoomJoined(EMChatRoom room) {
		this.activity.uiHandler.sendEmptyMessage(2);		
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
		// The value is cast to EMChatRoom before it is passed on.
		onRoomJoined((EMChatRoom)value);		
	}
}
