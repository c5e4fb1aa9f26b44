/*
 * Refreshes the chat list by notifying the adapter reached through the ChatMessageHandler's
 * activity.
 */
package com.talvorix.thesocialmovie.activity;

class ReplyListRefreshTask implements Runnable {

	final ChatMessageHandler host;

	ReplyListRefreshTask(ChatMessageHandler host) {

		this.host = host;

	}

	@Override
	public void run() {
		
		host.activity.chatAdapter.notifyDataSetChanged();
		
	}

}
