/*
 * Handler on a supplied Looper that, for message 0, sets the activity's video path and starts
 * playback, first waiting for the player to be idle.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerHandler2 extends Handler {
	final LivingHallActivity activity;

	public PlayerHandler2(LivingHallActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// wait until the previous player has been released
			if (this.activity.playerState != PlayerState2.PLAYER_IDLE) {
				synchronized (this.activity.playerLock) {
					try {
						// Blocks this handler's thread on playerLock until it is notified; when
						// the state is already idle there is no wait at all.
						this.activity.playerLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			this.activity.videoView.setVideoPath(this.activity.videoPath);
			this.activity.videoView.start();
			this.activity.playerState = PlayerState2.PLAYER_PREPARING;
			break;
		}
	}
}
