/*
 * Playback timeout countdown. On expiry it stops the video view if the player reached
 * PLAYER_PREPARED. Then, if the player is active and playerHandler exists, it resets the state to
 * idle and posts what=0.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class PlaybackTimeoutTimer extends CountDownTimer {
	final LivingHallActivity activity;
	PlaybackTimeoutTimer(LivingHallActivity activity, long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (this.activity.playerState == PlayerState2.PLAYER_PREPARED) {
			this.activity.videoView.stopPlayback();
		}
		if (this.activity.isPlayerActive() && this.activity.playerHandler != null) {
			// The state is set before posting, so the handler already sees PLAYER_IDLE when it
			// processes message 0.
			this.activity.playerState = PlayerState2.PLAYER_IDLE;
			this.activity.playerHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
