/*
 * Message handler for the create-room screen: what 1 joins the room whose id is in the "roomid"
 * bundle entry, what 2 sends the refresh broadcast, and other codes do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class CreateRoomMessageHandler extends Handler {
	final CreateLiveRoomActivity activity;

	CreateRoomMessageHandler(CreateLiveRoomActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String roomId = null;
		switch (msg.what) {
		case 1:
			// JoinChatRoomCallback stores this id as text.
			roomId = msg.getData().getString("roomid");
			activity.joinRoom(roomId);
			break;
		case 2:
			activity.sendRefreshBroadcast();
			break;
		}
	}
};
