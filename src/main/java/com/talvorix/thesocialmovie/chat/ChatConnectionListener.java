/*
 * Connection listener registered during init that turns SDK connection events into calls on the
 * manager's hooks, choosing the hook by the disconnect error code.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.EMConnectionListener;

class ChatConnectionListener implements EMConnectionListener {
	final BaseImManager manager;

	ChatConnectionListener(BaseImManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConnected() {
		manager.onConnected();
	}

	@Override
	public void onDisconnected(int error) {
		// -1023: account removed, -1014: logged in elsewhere
		if (error == -1023) {
			manager.onAccountRemoved();
		} else if (error == -1014) {
			manager.onConflict();
		} else {
			manager.onOtherDisconnected(error);
		}
	}
}
