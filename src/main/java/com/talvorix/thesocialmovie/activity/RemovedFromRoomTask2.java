package com.talvorix.thesocialmovie.activity;

/**
 * 被房主移出房间的提示
 * 
 * 
 */
class RemovedFromRoomTask2 implements Runnable {
	/** The activity. */
	final LivingHallActivity activity;

	/** 
	 * Instantiates a new removed from room task2.
	 *
	 * @param activity the activity
	 */
	RemovedFromRoomTask2(LivingHallActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		// Passes true, where the missing-room notice in LivingHallMessageHandler passes false.
		LivingHallActivity.showRoomMessage(this.activity, "您已被房主从此房间移出！", true);
	}
}
