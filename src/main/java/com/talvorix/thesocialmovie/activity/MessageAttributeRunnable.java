/*
 * Applies a room event message on the UI thread. It sets the member count from the num attribute,
 * defaulting to 0, then plays the join animation for the trimmed fromUserName, which falls back to
 * a placeholder name.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;

class MessageAttributeRunnable implements Runnable {
	final LivingHallActivity activity;

	MessageAttributeRunnable(LivingHallActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	final EMMessage message;
	@Override
	public void run() {
		activity.updateMemberCount(this.message.getIntAttribute(
				"num", 0));
		String userName = this.message
				.getStringAttribute(
						"fromUserName",
						"某人")
				.trim();
		activity.showJoinRoomAnimation(userName);
	}
}
