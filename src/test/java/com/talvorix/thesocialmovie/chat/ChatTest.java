package com.talvorix.thesocialmovie.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.groups.GroupsBase;

import stubserver.Friends;

/**
 * Base of the chat and friends tests: users on the stand-in server, one of them stored in the app
 * the way the login handlers leave it (UserStateUtil, DBUtil) and logged in to the chat stand-in
 * as "mt" + ID, as MainActivity does.
 */
public abstract class ChatTest extends GroupsBase {
	/** A new user, stored in the app as logged in, and logged in to chat; returns its ID. */
	protected static int loginChat(String name) {
		int id = login(name).getIntValue("ID");
		chatLogin(id);
		return id;
	}

	/** Logs the chat stand-in in as this user. */
	protected static void chatLogin(int id) {
		EMChatManager.getInstance().login("mt" + id, "123456", new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** What the stand-in server keeps of friends and black lists. */
	protected static Friends friends() {
		return server.state().data(Friends.class);
	}
}
