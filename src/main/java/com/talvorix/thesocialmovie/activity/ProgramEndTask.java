/*
 * Runnable that marks the current program ended. roomStatus becomes 3 and the current entry's
 * STATUS becomes 0. It then refreshes the program list, the film fragment if attached, and the
 * program UI.
 */
package com.talvorix.thesocialmovie.activity;

class ProgramEndTask implements Runnable {
	final LivingHallActivity activity;
	ProgramEndTask(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.roomStatus = 3;
		this.activity.programs.get(this.activity.currentProgramIndex).setSTATUS(0);
		this.activity.programAdapter.notifyDataSetChanged();
		if (this.activity.filmFragment != null && this.activity.filmFragment.isAdded()) {
			this.activity.filmFragment.refreshAdapter();
		}
		this.activity.updateProgramUi();
	}
}
