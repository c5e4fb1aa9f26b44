/*
 * Runnable that marks the current program as playing: roomStatus 2, filmStatus 1 and current
 * STATUS 1. The following entry, if any, gets STATUS 2, then adapters and program UI refresh.
 */
package com.talvorix.thesocialmovie.activity;

class ProgramStartTask implements Runnable {
	final LivingHallActivity activity;
	ProgramStartTask(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		this.activity.roomStatus = 2;
		this.activity.filmStatus = 1;
		this.activity.programs.get(this.activity.currentProgramIndex).setSTATUS(1);
		// Guard for the last program: with 4 programs and index 3, 3+1 < 4 fails and no next entry
		// is touched.
		if (this.activity.currentProgramIndex + 1 < this.activity.programs.size()) {
			this.activity.programs.get(this.activity.currentProgramIndex + 1).setSTATUS(2);

		}
		this.activity.programAdapter.notifyDataSetChanged();
		if (this.activity.filmFragment != null && this.activity.filmFragment.isAdded()) {
			this.activity.filmFragment.refreshAdapter();
		}
		this.activity.updateProgramUi();
	}
}
