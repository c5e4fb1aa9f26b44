/*
 * Runnable that cancels and clears the activity's speakTimer if one exists. It then shows
 * speedBytes as kilobytes per second in onlineText.
 */
package com.talvorix.thesocialmovie.activity;

class SpeedDisplayTask implements Runnable {
	final LivingHallActivity activity;
	final int speedBytes;
	SpeedDisplayTask(LivingHallActivity activity,int speedBytes) {
		this.activity = activity;
		this.speedBytes = speedBytes;
	}

	@Override
	public void run() {

		if (this.activity.speakTimer != null) {
			this.activity.speakTimer.cancel();
			this.activity.speakTimer = null;
		}
		// Integer division truncates: 2560 bytes shows as 2 KB/s and 1000 bytes as 0 KB/s.
		this.activity.onlineText.setText((this.speedBytes / 1024) + " KB/s");

	}

}
