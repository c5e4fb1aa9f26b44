/*
 * Runnable that turns a received hello command message into a local text message. The body comes
 * from helloContent, sender and recipient are copied, and the film, user and location attributes
 * carry over with empty strings as defaults.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class HelloMessageSender implements Runnable {
	final ChatEventListener listener;
	final EMMessage message;

	HelloMessageSender(ChatEventListener listener, EMMessage message) {
		this.listener = listener;
		this.message = message;
	}

	// Stores the greeting as an unread received text message in the local conversation
	@Override
	public void run() {
		EMMessage sendMsg = EMMessage.createReceiveMessage(Type.TXT);
		sendMsg.addBody(new TextMessageBody(message.getStringAttribute(
				"helloContent", "")));
		sendMsg.setFrom(message.getFrom());
		sendMsg.setTo(message.getTo());
		sendMsg.setAttribute("messageType", "HELLO");
		// The message time is the local time when this runs, while the sender's date attribute is
		// copied separately below.
		sendMsg.setMsgTime(System.currentTimeMillis());
		// toLoginLocate comes from this device's stored location, not from the incoming message.
		sendMsg.setAttribute("toLoginLocate", UserStateUtil.getInstace(
				listener.manager.context).getLocationTemp());
		sendMsg.setAttribute("fromLoginLocate",
				message.getStringAttribute("fromLoginLocate", ""));
		sendMsg.setAttribute("filmName",
				message.getStringAttribute("filmName", ""));
		sendMsg.setAttribute("fromUserHead",
				message.getStringAttribute("fromUserHead", ""));
		sendMsg.setAttribute("fromUserName",
				message.getStringAttribute("fromUserName", ""));
		sendMsg.setAttribute("date", message.getStringAttribute("date", ""));
		sendMsg.setUnread(true);
		EMChatManager.getInstance().importMessage(sendMsg, true);
	}
}
