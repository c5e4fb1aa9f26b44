/*
 * Counts the shared static savedCount down once a second while the invite activity plays audio,
 * posting message 13 per tick and message 14 once playback stops. On pause it copies currentCount
 * into savedCount and exits, and on interrupt it exits with no message.
 */
package com.talvorix.thesocialmovie.activity;

class CountdownRunnable implements Runnable {
	private Thread worker;

	public void stop() {
		if(worker!=null){
			worker.interrupt();
			if(activity.audioProgressThread.isInterrupted()){
				activity.audioProgressThread.interrupt();
			}
		}
	}

	final InviteDetailsActivity activity;
	CountdownRunnable(InviteDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		synchronized (this) {
			worker = Thread.currentThread();
			// Example: savedCount 3 with audio playing the whole time gives three one-second
			// sleeps and three message-13 posts, then the loop ends without message 14.
			while (InviteDetailsActivity.savedCount> 0 ) {
				if (activity.isPlayingAudio) {
					if(activity.isPaused){
						InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;
						return ;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						return ;
					}
					InviteDetailsActivity.savedCount--;
					this.activity.audioHandler.sendEmptyMessage(13);
				}
				if(!activity.isPlayingAudio){
					this.activity.audioHandler.sendEmptyMessage(14);
					break;
				}
			}
		}
	}
	
}
