/*
 * Loads the stored conversation with the current friend into ChatActivity, keyed by "mt" plus the
 * friend id; for example, id "42" opens "mt42". All of its messages are appended to the activity's
 * list, message 1 goes to the activity handler, and then the unread count is cleared.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMChatManager;

class HistoryLoadTask implements Runnable {
	private final ChatActivity activity;

	HistoryLoadTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.conversation = EMChatManager.getInstance().getConversation(
				"mt" + activity.friendId);
		activity.messages.addAll(activity.conversation
				.getAllMessages());
		activity.handler
				.sendEmptyMessage(1);
		// 将某个会话的所有未读消息都标记为已读状态
		activity.conversation.resetUnreadMsgCount();
	}

}
