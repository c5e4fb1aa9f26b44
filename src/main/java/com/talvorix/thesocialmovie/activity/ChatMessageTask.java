/*
 * Runnable that appends an incoming chat message to the activity as "sender: text". The sender
 * comes from the fromUserName attribute, or a placeholder meaning "someone" when it is absent.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

class ChatMessageTask implements Runnable {
	final LivingHallActivity activity;
	final EMMessage message;
	ChatMessageTask(LivingHallActivity activity,EMMessage message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		// Precondition: the body must be a TextMessageBody, or the cast throws ClassCastException.
		this.activity.appendMessage(
				false,
				message.getStringAttribute("fromUserName",
						"某人")
						+ ": "
						+ ((TextMessageBody) message.getBody())
								.getMessage());
	}
}
