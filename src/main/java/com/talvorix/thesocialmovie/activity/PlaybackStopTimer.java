/*
 * When the timer runs out, stops the video if the player is prepared. Then, if the room status is
 * 2 and a player handler exists, it marks the player idle and posts what 0 to that handler. Ticks
 * do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class PlaybackStopTimer extends CountDownTimer {

    final LivingActivity activity;

    PlaybackStopTimer(LivingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.playerState == PlayerState.PLAYER_PREPARED) {
            activity.videoView.stopPlayback();
        }
        if (activity.roomStatus == 2 && activity.playerHandler != null) {
            activity.playerState = PlayerState.PLAYER_IDLE;
            activity.playerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
