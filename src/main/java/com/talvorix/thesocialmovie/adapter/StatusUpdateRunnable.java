/*
 * Each timer tick shows the progress wheel, then hides it and cancels the timer once the message
 * status is SUCCESS or FAIL, with FAIL also showing the status icon. Any other status leaves the
 * wheel visible and the timer running for the next tick.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class StatusUpdateRunnable implements Runnable{
	final StatusCheckTask task;

    StatusUpdateRunnable(StatusCheckTask task) {
    	this.task=task;
    }
    
	public void run() {
		task.holder.progressWheel.setVisibility(View.VISIBLE);
		if (task.message.status == EMMessage.Status.SUCCESS) {
 			task.holder.progressWheel.setVisibility(View.GONE);
 			task.timer.cancel();
 		} else if (task.message.status == EMMessage.Status.FAIL) {
 			task.holder.progressWheel.setVisibility(View.GONE);
			task.holder.statusIcon.setVisibility(View.VISIBLE);
 			task.timer.cancel();
 		}
	}
}
