// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the messages the
// logged-in user exchanged with one user, group or chat room, oldest first. A message is kept once
// (by id). The unread count is the number of its messages still unread; reading a message by
// position marks it read.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String userName;
	private boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName, boolean group) {
		this.userName = userName;
		this.group = group;
	}

	/** The other user's name, or the id of the group or chat room. */
	public String getUserName() {
		return userName;
	}

	public synchronized boolean isGroup() {
		return group;
	}

	private int indexOf(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				return i;
			}
		}
		return -1;
	}

	/** Adds the message unless one with its id is already here; tells whether it was added. */
	synchronized boolean add(EMMessage message) {
		if (indexOf(message.getMsgId()) >= 0) {
			return false;
		}
		if (message.getChatType() != EMMessage.ChatType.Chat) {
			group = true;
		}
		messages.add(message);
		return true;
	}

	synchronized EMMessage find(String msgId) {
		int i = indexOf(msgId);
		return i < 0 ? null : messages.get(i);
	}

	public void addMessage(EMMessage message) {
		add(message);
	}

	public synchronized void removeMessage(String msgId) {
		int i = indexOf(msgId);
		if (i >= 0) {
			messages.remove(i);
		}
	}

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The message at this position, which is now read. */
	public synchronized EMMessage getMessage(int position) {
		EMMessage message = messages.get(position);
		message.setUnread(false);
		return message;
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.isUnread()) {
				count++;
			}
		}
		return count;
	}

	/** Marks every message read. */
	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
	}

	/**
	 * Up to pageSize messages that come just before the one with startMsgId, oldest first; none
	 * when that message is not here. Every message is already in memory, so nothing is added.
	 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = indexOf(startMsgId);
		List<EMMessage> page = new ArrayList<EMMessage>();
		if (end > 0) {
			page.addAll(messages.subList(Math.max(0, end - pageSize), end));
		}
		return page;
	}
}
