// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the groups of the
// logged-in user. Groups share their ids and members with the chat rooms (EMChatManager), and
// everything is in memory already, so loading the groups has nothing to do.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final List<GroupReomveListener> listeners = new CopyOnWriteArrayList<GroupReomveListener>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public void addGroupChangeListener(GroupReomveListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeGroupChangeListener(GroupReomveListener listener) {
		listeners.remove(listener);
	}
}
