/*
 * Handles SDK events for the app manager. Ordinary and command messages from chats other than chat
 * rooms may go to the notifier, and command messages are also sorted by their messageType
 * attribute into hello and friend-request handling.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.talvorix.thesocialmovie.utils.Utils;

class ChatEventListener implements EMEventListener {
	final AppImManager manager;

	ChatEventListener(AppImManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message;
		String fromUser = null;
		switch (event.getEvent()) {
		case EventNewMessage:
			message = (EMMessage) event.getData();
			if (message.getChatType() != ChatType.ChatRoom) {
				// The notifier is used only while no activity is registered with the manager;
				// while one is registered, no notification is raised.
				if (manager.activities.size() <= 0) {
					BaseImManager.getInstance().getMessageHandler()
							.onMessageReceived(message);
				}
			}
			break;
		case EventNewCMDMessage:
			message = (EMMessage) event.getData();
			if (message.getChatType() != ChatType.ChatRoom) {
				fromUser = Utils.getMessageID(message.getFrom());
				if (message.getStringAttribute("messageType", "").equals(
						"HELLO")) {
					EMConversation conversation = EMChatManager.getInstance()
							.getConversation(message.getFrom());
					// A hello from a sender with an empty local conversation goes to the manager's
					// handler. Otherwise HelloMessageSender stores the greeting in the existing
					// conversation on its own thread.
					int count = conversation.getMsgCount();
					if (count == 0) {
						manager.handleHelloMessage(fromUser, message);
					} else {
						Thread thread = new Thread(new HelloMessageSender(this,
								message));
						thread.start();
					}
				} else if (message.getStringAttribute("messageType", "").equals(
						"FRIENDREQUEST")) {
					manager.handleFriendRequest(fromUser, message);
				}

				if (manager.activities.size() <= 0) {
					BaseImManager.getInstance().getMessageHandler()
							.onMessageReceived(message);
				}
			}
			break;
		default:
			break;
		}
	}
}
