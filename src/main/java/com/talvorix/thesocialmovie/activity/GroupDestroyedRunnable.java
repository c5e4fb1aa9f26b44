/*
 * UI-thread task run after the current group is destroyed; it releases listeners and stops
 * playback before showing the room-dissolved alert.
 */
package com.talvorix.thesocialmovie.activity;

class GroupDestroyedRunnable implements Runnable {
	final GroupRemoveListener2 listener;

	GroupDestroyedRunnable(GroupRemoveListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.releaseListeners();
		this.listener.activity.stopPlayer();
		this.listener.activity.alert("此房间已被解散，去看看别的直播吧！", false);
	}
}
