/*
 * Message handler for the friends-invite screen: what 0 starts loading Sina friends, what 2 adds a
 * phone friend, and any other code is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class FriendsInviteHandler extends Handler {

	final FriendsInviteActivity activity;
	
	FriendsInviteHandler(FriendsInviteActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loadSinaFriends();
			break;
		case 2:
			activity.addPhoneFriend();
			break;
		}
	}	
}
