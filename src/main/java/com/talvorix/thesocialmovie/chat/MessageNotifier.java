/*
 * Notifier used by the app manager: a non-silent message gets a notification, flagged by whether
 * the app is in the foreground, followed by playAlert.
 */
package com.talvorix.thesocialmovie.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.talvorix.thesocialmovie.chat.model.ChatNotifier;

class MessageNotifier extends ChatNotifier {
	final AppImManager manager;

	MessageNotifier(AppImManager manager) {
		this.manager = manager;
	}

	@Override
	public synchronized void onMessageReceived(EMMessage message) {
		// Silent messages produce neither a notification nor an alert.
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			if (!EasyUtils.isAppRunningForeground(appContext))
				sendNotification(message, false);
			else
				sendNotification(message, true);
			playAlert(message);
		}
	}
}
