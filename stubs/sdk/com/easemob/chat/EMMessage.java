// Stand-in for the chat SDK (in-memory replacement used under Robolectric): one message, with its
// sender, receiver (a user, a group or a chat room), body, attributes and state. Attributes are
// kept typed: reading an int attribute that holds something else throws ClassCastException, a
// string read gives any value as text, and a missing one gives the default (or EaseMobException
// from the reads without a default). Setting an attribute to null removes it.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	private static final AtomicLong idCounter = new AtomicLong();

	public Direct direct;
	public Status status = Status.CREATE;
	/** Set by the reader once it has sent the read receipt; on a sent message, once it was read. */
	public boolean isAcked;

	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private String msgId;
	private String from;
	private String to;
	private long msgTime;
	private MessageBody body;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private boolean unread;
	private boolean listened;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		this.msgId = System.currentTimeMillis() + "-" + idCounter.incrementAndGet();
		this.msgTime = System.currentTimeMillis();
	}

	/** A message from the logged-in user; its receiver is set with setReceipt. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** A message to the logged-in user, unread; its sender is set with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.status = Status.SUCCESS;
		message.unread = true;
		return message;
	}

	/** The receiver's copy: same id, body, times and attributes, received and unread. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.msgId = msgId;
		copy.chatType = chatType;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.body = body;
		synchronized (attributes) {
			copy.attributes.putAll(attributes);
		}
		copy.status = Status.SUCCESS;
		copy.unread = true;
		return copy;
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** Sets the receiver: a user name, or the id of a group or chat room. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isListened() {
		return listened;
	}

	void setListened(boolean listened) {
		this.listened = listened;
	}

	private void putAttribute(String key, Object value) {
		synchronized (attributes) {
			if (value == null) {
				attributes.remove(key);
			} else {
				attributes.put(key, value);
			}
		}
	}

	private Object attribute(String key) {
		synchronized (attributes) {
			return attributes.get(key);
		}
	}

	public void setAttribute(String key, String value) {
		putAttribute(key, value);
	}

	public void setAttribute(String key, int value) {
		putAttribute(key, Integer.valueOf(value));
	}

	public String getStringAttribute(String key) throws EaseMobException {
		Object value = attribute(key);
		if (value == null) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		return String.valueOf(value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attribute(key);
		return value == null ? defaultValue : String.valueOf(value);
	}

	public int getIntAttribute(String key) throws EaseMobException {
		Object value = attribute(key);
		if (value == null) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		return ((Integer) value).intValue();
	}

	public int getIntAttribute(String key, int defaultValue) {
		Object value = attribute(key);
		return value == null ? defaultValue : ((Integer) value).intValue();
	}
}
