/*
 * Handler bound to a supplied looper that starts playback on message 0. If the player is not idle,
 * it first blocks on the activity's lock; it then sets the video path, starts the view and marks
 * the player as preparing.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerHandler extends Handler {
    final LivingActivity activity;

    public PlayerHandler(final LivingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.playerState != PlayerState.PLAYER_IDLE) {
                    synchronized (activity.lock) {
                        try {
                            // Blocks this handler's looper thread until another thread calls
                            // notify on activity.lock. On interrupt the trace is printed and
                            // playback starts anyway.
                            activity.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                activity.videoView.setVideoPath(activity.videoUrl);
                activity.videoView.start();
                // The state is set only after start returns, so it reads PLAYER_PREPARING from
                // then until other code changes it.
                activity.playerState = PlayerState.PLAYER_PREPARING;
                break;
        }
    }

}
