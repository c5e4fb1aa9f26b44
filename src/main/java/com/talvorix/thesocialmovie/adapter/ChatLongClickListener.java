/*
 * Stores the long-pressed position in adapter.pendingIndex and in ChatActivity; returning false
 * leaves the event unconsumed, so Android goes on to show the view's context menu.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.ChatActivity;

/**
 *长按触发打开上下文菜单
 *
 */
class ChatLongClickListener implements View.OnLongClickListener {
	int position;
	final ChatMessageAdapter adapter;

	ChatLongClickListener(ChatMessageAdapter temp, int pos) {
		this.adapter = temp;
		position = pos;
	}

	@Override
	public boolean onLongClick(View v) {
		//点击的位置记录下来
		adapter.pendingIndex = position;
		//选中的的位置记录下来
		((ChatActivity) adapter.chatActivity).setMenuPosition(position);
		//返回false，不消费长按事件
		return false;
	}
}
