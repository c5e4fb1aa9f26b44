// Stand-in for the chat SDK (in-memory replacement used under Robolectric): a chat room (or
// group), made on the first join of its id, with the users who joined it.
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {

	final Set<String> members = new LinkedHashSet<String>();

	EMChatRoom() {
	}
}
