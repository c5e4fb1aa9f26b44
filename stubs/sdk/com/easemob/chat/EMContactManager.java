// Stand-in for the chat SDK (in-memory replacement used under Robolectric): each user's black
// list, kept in memory (the "server" list and the saved one are the same list). A message between
// two users is refused when either has the other on the black list.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return instance;
	}

	private static String loggedInUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}

	private List<String> blackListOf(String user) {
		List<String> list = blackLists.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			blackLists.put(user, list);
		}
		return list;
	}

	synchronized boolean isBlocked(String from, String to) {
		List<String> ofReceiver = blackLists.get(to);
		List<String> ofSender = blackLists.get(from);
		return (ofReceiver != null && ofReceiver.contains(from))
				|| (ofSender != null && ofSender.contains(to));
	}

	/** Puts the user on the logged-in user's black list (both ways, whatever "both" says). */
	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		List<String> list = blackListOf(loggedInUser());
		if (!list.contains(username)) {
			list.add(username);
		}
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		blackListOf(loggedInUser()).remove(username);
	}

	/** The logged-in user's black list; empty when no one is logged in. */
	public synchronized List<String> getBlackListUsernames() {
		String user = EMChatManager.getInstance().getCurrentUser();
		return user == null ? new ArrayList<String>() : new ArrayList<String>(blackListOf(user));
	}

	public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return new ArrayList<String>(blackListOf(loggedInUser()));
	}

	/** Replaces the logged-in user's black list; nothing happens when no one is logged in. */
	public synchronized void saveBlackList(List<String> usernames) {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user != null) {
			List<String> list = blackListOf(user);
			list.clear();
			list.addAll(usernames);
		}
	}
}
