/*
 * UI-thread task run when the user is removed from the group; it releases listeners, stops the
 * player and shows the removal alert.
 */
package com.talvorix.thesocialmovie.activity;

class UserRemovedRunnable implements Runnable {
	final GroupRemoveListener2 listener;

	UserRemovedRunnable(GroupRemoveListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.releaseListeners();
		this.listener.activity.stopPlayer();
		this.listener.activity.alert(
				"您已被房主从此房间移出！", false);
	}
}
