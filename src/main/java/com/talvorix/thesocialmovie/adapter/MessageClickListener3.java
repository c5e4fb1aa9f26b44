/*
 * Handles a tap on a chat image by opening it from the local file when one exists at path,
 * otherwise from url, through the ChatActivity that is the adapter's context.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.activity.ChatActivity;

import java.io.File;

class MessageClickListener3 implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final String path;
	final String url;

	MessageClickListener3(ChatMessageAdapter adapter, String path, String url,
						  EMMessage message) {
		this.adapter=adapter;
		this.path = path;
		this.url = url;
		this.message = message;
	}

	public void onClick(View v) {
		File file = new File(path);
		if (file.exists()) {
			((ChatActivity) adapter.context).openImage(path, null);
		} else {
			((ChatActivity) adapter.context).openImage(null, url);
		}
		// 更新已读回执
		if (message != null && message.direct == EMMessage.Direct.RECEIVE
				&& !message.isAcked && message.getChatType() != EMMessage.ChatType.ChatRoom) {
			// A receipt is sent only for a received, not yet acked, non-chat-room message; isAcked
			// is set only after the call returns, so a failed call leaves it false and a later tap
			// tries again.
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
