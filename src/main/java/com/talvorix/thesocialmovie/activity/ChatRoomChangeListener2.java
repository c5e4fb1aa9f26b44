/*
 * Watches chat room events for the room whose id matches the activity's groupId. When that room is
 * destroyed, or the current user is kicked from it, the matching runnable is posted to the UI
 * thread.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomChangeListener2 implements EMChatRoomChangeListener {

	final LivingHallActivity activity;

	ChatRoomChangeListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatRoomDestroyed(String roomId, String roomName) {
		// groupId is turned into a string because the SDK passes room ids as String.
		if (roomId.equals(String.valueOf(this.activity.groupId))) {
			this.activity.runOnUiThread(new RoomDestroyedRunnable(this));
		}
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String member) {
	}

	@Override
	public void onMemberJoined(String roomId, String member) {
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String kickedMember) {
		// A kick is handled only when the kicked member is the user currently logged in to the
		// chat manager.
		if (roomId.equals(String.valueOf(this.activity.groupId))
				&& EMChatManager.getInstance().getCurrentUser()
						.equals(kickedMember)) {
			this.activity.runOnUiThread(new KickedNotifyRunnable(this));
		}
	}
}
