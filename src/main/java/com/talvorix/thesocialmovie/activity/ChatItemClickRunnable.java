/*
 * Simulates a tap on one unlistened chat row: position indexes getUnlistenedPositions, and the
 * row's view must exist in messageList under its "layout_tag" tag.
 */
package com.talvorix.thesocialmovie.activity;

class ChatItemClickRunnable implements Runnable {
	final ChatActivity activity;
	final int position;

	ChatItemClickRunnable(ChatActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void run() {
		activity.messageList.findViewWithTag("layout_tag"+activity.chatAdapter.getUnlistenedPositions().get(position)).performClick();
	}

}
