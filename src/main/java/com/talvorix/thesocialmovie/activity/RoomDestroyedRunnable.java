/*
 * UI-thread task for a destroyed chat room; it releases the activity's listeners and stops the
 * player before telling the user the room was dissolved.
 */
package com.talvorix.thesocialmovie.activity;

class RoomDestroyedRunnable implements Runnable {
	final ChatRoomChangeListener2 listener;

	RoomDestroyedRunnable(ChatRoomChangeListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.releaseListeners();
		this.listener.activity.stopPlayer();
		this.listener.activity.alert(
				"此房间已被解散，去看看别的直播吧！", false);
	}
}
