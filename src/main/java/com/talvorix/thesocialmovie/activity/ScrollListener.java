/*
 * Loads older chat history when the message list comes to rest at its top. This happens only when
 * the first visible row is position 0, no load is pending and more history remains. It then asks
 * the conversation for up to 20 messages older than the adapter's first message and refreshes the
 * list. A page of fewer than 20 messages, or an empty one, stops further loading.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class ScrollListener implements AbsListView.OnScrollListener {
	final ChatActivity activity;

	ScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if (view.getFirstVisiblePosition() == 0 && !activity.pendingFlag
					&& activity.hasMoreHistory) {
				activity.showLoading("图片正在发送中.....");
				List<EMMessage> messages;
				try {
					// 获取更多消息
					messages = activity.conversation
							.loadMoreMsgFromDB(
									activity.chatAdapter.getMessage(0)
											.getMsgId(),
									20);
				} catch (Exception e1) {
					// If the load throws, hasMoreHistory is left unchanged, so the next idle stop
					// at the top tries again.
					activity.hideLoading();
					return;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				if (messages.size() != 0) {
					// 当前返回了一页数据
					activity.chatAdapter.notifyDataSetChanged();

					// Selecting index size minus 1 puts the last newly loaded row at the top; for
					// example, 20 loaded rows select row 19, so the previously first message sits
					// just below it.
					activity.messageList.setSelection(messages
							.size() - 1);
					// For example, 20 returned messages keep loading enabled, while 7 mark the
					// history as complete.
					if (messages.size() != 20)
						activity.hasMoreHistory = false;
				} else {
					activity.hasMoreHistory = false;
				}
				activity.hideLoading();
				activity.pendingFlag = false;
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
