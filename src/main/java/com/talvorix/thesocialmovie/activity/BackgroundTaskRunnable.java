package com.talvorix.thesocialmovie.activity;

/**
 * Keeps the open-screen picture up for a while, then moves on the way SplashDelayRunnable does
 * without a picture: code 1 enters the app, code 2 starts the guide video.
 */
class BackgroundTaskRunnable implements Runnable {
    final WelcomeActivity activity;

    BackgroundTaskRunnable(WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            // The picture stays 3 seconds; a tap on it in that time opens its URL instead.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A tap has already finished the screen, so nothing more is started for it.
        if (activity.isFinishing()) {
            return;
        }
        if(activity.showGuide==false){
            activity.handler.sendEmptyMessage(1);
        }else{
            activity.handler.sendEmptyMessage(2);
        }
    }

}
