/*
 * Supplies the notification text, icon and launch intent for chat messages. It chooses by message
 * type and the messageType attribute, so friend requests, hellos and all other messages are told
 * apart.
 */
package com.talvorix.thesocialmovie.chat;

import com.talvorix.thesocialmovie.R;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.chat.model.NotificationInfoProvider;
import com.talvorix.thesocialmovie.utils.Utils;

class NotificationProvider implements NotificationInfoProvider {
	final AppImManager manager;

	NotificationProvider(AppImManager manager) {
		this.manager = manager;
	}

	@Override
	public String getContentText(EMMessage message) {
		String contentText = "";
		// Only command messages are checked for FRIENDREQUEST or HELLO; any other message type
		// falls back to the generic new-message text.
		if (Type.CMD == message.getType()) {
			if ("FRIENDREQUEST".equals(message.getStringAttribute(
					"messageType", ""))) {
				contentText = "一位朋友想要加您为好友！立即查看~";
			} else if ("HELLO".equals(message.getStringAttribute("messageType",
					""))) {
				// The hello text inserts the filmName attribute, which is empty when missing.
				contentText = "一位朋友在电影《"
						+ message.getStringAttribute("filmName", "") + "》中发现了你！";
			} else {
				contentText = "您有一条新消息！";
			}
		} else {
			contentText = "您有一条新消息！";
		}
		return contentText;
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		// Friend-request and hello commands open MainActivity with no extras. Every other message,
		// including other command types, gets type 4 plus the sender's id, picture, film and name.
		if (Type.CMD == message.getType()) {
			if ("FRIENDREQUEST".equals(message.getStringAttribute(
					"messageType", ""))) {
				return new Intent(manager.context, MainActivity.class);
			}
			if ("HELLO".equals(message.getStringAttribute("messageType", ""))) {
				return new Intent(manager.context, MainActivity.class);
			}
		}
		Intent intent = new Intent(manager.context, MainActivity.class);
		intent.putExtra("type", 4);
		intent.putExtra("id", Utils.getMessageID(message.getFrom()));
		
		intent.putExtra("pic", message.getStringAttribute("userHead", ""));
		intent.putExtra("filmId", message.getStringAttribute("filmId", ""));
		
		intent.putExtra("name", message.getStringAttribute("userName", ""));
		return intent;
	}

	@Override
	public int getIconResId(EMMessage message) {
		return R.drawable.icon_notification;
	}

	@Override
	public String getSummaryText(EMMessage arg0, int arg1, int arg2) {
		// For example, arg1 = 2 and arg2 = 5 puts 2 friends and 5 messages into the summary text.
		return "您有来自" + arg1 + "位朋友发来的" + arg2 + "条新消息！";
	}

	@Override
	public String getTickerText(EMMessage arg0) {
		return "陪你看";
	}
}
