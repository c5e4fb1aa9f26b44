/*
 * Handles an avatar tap in a conversation row by asking the chat list's fragment to show user info
 * for that row's current position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
	final ChatListAdapter adapter;
	final ConversationHolder holder;
	DeleteClickListener(ConversationHolder holder,ChatListAdapter adapter) {
		this.adapter=adapter;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) {
		holder.adapter.fragment.showUserInfo(holder.getPosition());
	}
}
