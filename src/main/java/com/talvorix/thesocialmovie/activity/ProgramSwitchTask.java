/*
 * Applies the same status changes as starting a program: roomStatus 2, filmStatus 1, current
 * STATUS 1, and next entry STATUS 2 if one exists. It also tags the given chat message with the
 * program name under name_movie.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;

class ProgramSwitchTask implements Runnable {
	final LivingHallActivity activity;
	final EMMessage message;
	ProgramSwitchTask(LivingHallActivity activity,EMMessage message){
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		this.activity.roomStatus = 2;
		this.activity.filmStatus = 1;
		this.activity.programs.get(this.activity.currentProgramIndex).setSTATUS(1);
		if (this.activity.currentProgramIndex + 1 < this.activity.programs.size()) {

			this.activity.programs.get(this.activity.currentProgramIndex + 1).setSTATUS(2);

		}
		// The name is read from the chat fragment and stored on the message object itself, so
		// later readers of this message get it.
		message.setAttribute("name_movie", this.activity.chatFragment.getProgramName());
		this.activity.programAdapter.notifyDataSetChanged();
		if (this.activity.filmFragment != null && this.activity.filmFragment.isAdded()) {
			this.activity.filmFragment.refreshAdapter();
		}
		this.activity.updateProgramUi();
	}
}
