// Stand-in for the chat SDK (in-memory replacement used under Robolectric): login, messages,
// conversations and chat rooms, all kept in memory for every user name that takes part, and the
// listeners the app registers. Callbacks and listeners are called at once on the calling thread.
//
// - A login succeeds for any user name with a non-empty password and makes it the current user.
// - sendMessage keeps a message in the sender's conversation and a received, unread copy (same
//   id) in each receiver's: the user it is sent to, or every other member of the chat room or
//   group it is sent to (groups and chat rooms share ids and members). The message ends as
//   SUCCESS and the callback's onSuccess is called; the event listeners then hear of the copy
//   when the current user is a receiver. A message whose sender was set (setFrom) to another user
//   counts as sent by that user, so a message from "a" to the logged-in "b" is received by "b".
// - Command messages reach the listeners of a logged-in receiver but are kept in no conversation.
// - A send fails (FAIL, onError) when no one is logged in, it has no receiver, the chat room or
//   group does not exist, or one of two users has the other on the black list.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	static final int ERROR_NOT_LOGGED_IN = 1;
	static final int ERROR_INVALID_USER = 2;
	static final int ERROR_NO_RECEIVER = 3;
	static final int ERROR_NO_ROOM = 4;
	static final int ERROR_BLOCKED = 5;

	private static final EMChatManager instance = new EMChatManager();

	private final Object lock = new Object();
	private volatile String currentUser;
	/** Each user's conversations, by the other user's name or the group or room id. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final Map<String, EMChatRoom> rooms = new HashMap<String, EMChatRoom>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	/** Each listener with the events it wants (null: all). */
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
	private final EMChatOptions options = new EMChatOptions();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	// ---- login

	/** Any user name with a non-empty password logs in, after the connection listeners hear of it. */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callback.onError(ERROR_INVALID_USER, "invalid user name or password");
			return;
		}
		currentUser = username;
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The logged-in user's name, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public boolean updateCurrentUserNick(String nick) {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		synchronized (lock) {
			nicks.put(user, nick);
		}
		return true;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	// ---- event listeners

	/** Registers the listener for every event; registering it again replaces its events. */
	public void registerEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.put(listener, null);
		}
	}

	/** Registers the listener for these events only; registering it again replaces its events. */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, new ArrayList<EMNotifierEvent.Event>(Arrays.asList(events)));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	private void notifyNewMessage(EMMessage message) {
		EMNotifierEvent.Event event = message.getType() == EMMessage.Type.CMD
				? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage;
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue() == null || entry.getValue().contains(event)) {
					targets.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : targets) {
			listener.onEvent(new EMNotifierEvent(event, message));
		}
	}

	// ---- conversations

	private Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private EMConversation conversation(String owner, String id, boolean group) {
		Map<String, EMConversation> map = conversationsOf(owner);
		EMConversation conversation = map.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, group);
			map.put(id, conversation);
		}
		return conversation;
	}

	/** The id of the conversation a message belongs to, on the side of its direction. */
	private static String conversationId(EMMessage message) {
		if (message.getChatType() == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE) {
			return message.getFrom();
		}
		return message.getTo();
	}

	/**
	 * The logged-in user's conversation with this user, group or chat room, made empty when there
	 * is none yet. With no one logged in, an empty conversation that is kept nowhere.
	 */
	public EMConversation getConversation(String username) {
		String user = currentUser;
		synchronized (lock) {
			boolean group = rooms.containsKey(username);
			if (user == null) {
				return new EMConversation(username, group);
			}
			return conversation(user, username, group);
		}
	}

	/** The logged-in user's conversations by id (a new table). */
	public Hashtable<String, EMConversation> getAllConversations() {
		String user = currentUser;
		Hashtable<String, EMConversation> table = new Hashtable<String, EMConversation>();
		if (user != null) {
			synchronized (lock) {
				table.putAll(conversationsOf(user));
			}
		}
		return table;
	}

	/** Everything is kept in memory, so there is nothing to load. */
	public void loadAllConversations() {
	}

	public boolean deleteConversation(String username) {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		synchronized (lock) {
			return conversationsOf(user).remove(username) != null;
		}
	}

	public boolean deleteAllConversation() {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		synchronized (lock) {
			conversationsOf(user).clear();
		}
		return true;
	}

	/**
	 * Keeps a message made on this device (such as one that came by push) in the logged-in user's
	 * conversation it belongs to, without telling the listeners. Unless countUnread is true it is
	 * kept as read. Command messages are not kept.
	 */
	public void importMessage(EMMessage message, boolean countUnread) {
		String user = currentUser;
		if (user == null || message.getType() == EMMessage.Type.CMD) {
			return;
		}
		if (!countUnread) {
			message.setUnread(false);
		}
		synchronized (lock) {
			conversation(user, conversationId(message), message.getChatType() != EMMessage.ChatType.Chat)
					.add(message);
		}
	}

	/** No message is marked silent in this replacement. */
	public boolean isSlientMessage(EMMessage message) {
		return false;
	}

	public void setMessageListened(EMMessage message) {
		message.setListened(true);
	}

	/** Tells the sender that the logged-in user read the message: the sender's copy is acked. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (lock) {
			EMConversation conversation = conversationsOf(from).get(user);
			EMMessage sent = conversation == null ? null : conversation.find(msgId);
			if (sent != null && sent.direct == EMMessage.Direct.SEND) {
				sent.isAcked = true;
			}
		}
	}

	/** Nothing is downloaded: the message is done and its body's download callback is told. */
	public void asyncFetchMessage(EMMessage message) {
		message.status = EMMessage.Status.SUCCESS;
		if (message.getBody() instanceof FileMessageBody) {
			EMCallBack callback = ((FileMessageBody) message.getBody()).getDownloadCallback();
			if (callback != null) {
				callback.onSuccess();
			}
		}
	}

	// ---- sending

	private static void fail(EMMessage message, EMCallBack callback, int code, String error) {
		message.status = EMMessage.Status.FAIL;
		if (callback != null) {
			callback.onError(code, error);
		}
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user = currentUser;
		if (user == null) {
			fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		if (message.getFrom() == null) {
			message.setFrom(user);
		}
		String from = message.getFrom();
		String to = message.getTo();
		if (to == null || to.length() == 0) {
			fail(message, callback, ERROR_NO_RECEIVER, "no receiver");
			return;
		}
		boolean group = message.getChatType() != EMMessage.ChatType.Chat;
		if (!group && EMContactManager.getInstance().isBlocked(from, to)) {
			fail(message, callback, ERROR_BLOCKED, "blocked");
			return;
		}
		boolean command = message.getType() == EMMessage.Type.CMD;
		List<EMMessage> received = new ArrayList<EMMessage>();
		boolean roomFound = true;
		synchronized (lock) {
			List<String> receivers = new ArrayList<String>();
			if (!group) {
				receivers.add(to);
			} else if (rooms.containsKey(to)) {
				receivers.addAll(rooms.get(to).members);
			} else {
				roomFound = false;
			}
			if (roomFound) {
				message.status = EMMessage.Status.INPROGRESS;
				if (!command) {
					conversation(from, to, group).add(message);
				}
				for (String receiver : receivers) {
					if (receiver.equals(from)) {
						continue;
					}
					EMMessage copy = message.copyForReceiver();
					boolean isNew = command || conversation(receiver, conversationId(copy), group).add(copy);
					if (isNew && receiver.equals(user)) {
						received.add(copy);
					}
				}
			}
		}
		if (!roomFound) {
			fail(message, callback, ERROR_NO_ROOM, "no such chat room or group");
			return;
		}
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onSuccess();
		}
		for (EMMessage copy : received) {
			notifyNewMessage(copy);
		}
	}

	// ---- chat rooms

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		if (!roomListeners.contains(listener)) {
			roomListeners.add(listener);
		}
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.remove(listener);
	}

	/**
	 * Joins the logged-in user to the chat room, made on its first join; the callback gets the
	 * room, then the room listeners hear of a new member.
	 */
	public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
		String user = currentUser;
		if (user == null) {
			callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		if (roomId == null || roomId.length() == 0) {
			callback.onError(ERROR_NO_ROOM, "no chat room id");
			return;
		}
		EMChatRoom room;
		boolean joined;
		synchronized (lock) {
			room = rooms.get(roomId);
			if (room == null) {
				room = new EMChatRoom();
				rooms.put(roomId, room);
			}
			joined = room.members.add(user);
		}
		callback.onSuccess(room);
		if (joined) {
			for (EMChatRoomChangeListener listener : roomListeners) {
				listener.onMemberJoined(roomId, user);
			}
		}
	}
}
