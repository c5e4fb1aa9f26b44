/*
 * UI-thread task for being kicked from the current chat room; it releases listeners, stops the
 * player and then alerts the user.
 */
package com.talvorix.thesocialmovie.activity;

class KickedNotifyRunnable implements Runnable {
	final ChatRoomChangeListener2 listener;

	KickedNotifyRunnable(ChatRoomChangeListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.releaseListeners();
		this.listener.activity.stopPlayer();
		this.listener.activity.alert("您已被房主从此房间移出！", false);
	}
}
