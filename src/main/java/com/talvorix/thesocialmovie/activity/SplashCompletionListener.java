/*
 * When the splash video completes, starts SplashFinishRunnable on a new thread and hands it this
 * listener, and with it the activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.MediaPlayer;

class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    final WelcomeActivity activity;

    SplashCompletionListener(WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        new Thread(new SplashFinishRunnable(this)).start();
    }

}
