/*
 * Runs on a Timer thread and posts a StatusUpdateRunnable to the chat activity's UI thread,
 * carrying holder, message and timer so that runnable can update views and stop the timer.
 */
package com.talvorix.thesocialmovie.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class StatusCheckTask extends TimerTask{
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatViewHolder holder;
	final Timer timer;
	
	StatusCheckTask(ChatMessageAdapter adapter,ChatViewHolder holder,EMMessage message,Timer timer) {
		this.adapter=adapter;
        this.holder = holder;
        this.message = message;
        this.timer=timer;
	}
	
	@Override
	public void run() {
		adapter.chatActivity.runOnUiThread(new StatusUpdateRunnable(this));
	}
}
