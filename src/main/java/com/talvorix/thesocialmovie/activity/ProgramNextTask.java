/*
 * Runnable that advances to the next program. It sets roomStatus 1 and filmStatus 2, gives the
 * current entry STATUS 0, moves the index forward and gives the new entry STATUS 2. It then
 * refreshes lists and calls startProgramPlayback with the new entry's NAME, HPHOTO and
 * FILMBEGINTIME.
 */
package com.talvorix.thesocialmovie.activity;

class ProgramNextTask implements Runnable {
	final LivingHallActivity activity;
	ProgramNextTask(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// On the last program nothing changes. For example, with 3 programs and index 2, 2+1 >= 3
		// returns before any status or index is touched.
		if (this.activity.currentProgramIndex + 1 >= this.activity.programs.size()) {
			return;
		}
		this.activity.roomStatus = 1;
		this.activity.filmStatus = 2;
		this.activity.programs.get(this.activity.currentProgramIndex).setSTATUS(0);
		// The bound is checked at the start of run(), so a next program exists
		// here.
		this.activity.currentProgramIndex += 1;
		this.activity.programs.get(this.activity.currentProgramIndex).setSTATUS(2);
		this.activity.programAdapter.notifyDataSetChanged();
		// The film fragment is refreshed only while attached to the activity.
		if (this.activity.filmFragment != null && this.activity.filmFragment.isAdded()) {
			this.activity.filmFragment.refreshAdapter();
		}
		LivingHallActivity.startProgramPlayback(
				this.activity,
				this.activity.programs.get(this.activity.currentProgramIndex)
						.getNAME(),
				this.activity.programs.get(this.activity.currentProgramIndex)
						.getHPHOTO(),
				this.activity.programs.get(this.activity.currentProgramIndex)
						.getFILMBEGINTIME());

		this.activity.updateProgramUi();
	}
}
