package com.talvorix.thesocialmovie.activity;

/**
 * Runs when the intro video has played to its end: code 3 ends the video stage and shows the
 * guide pages, the same as the skip button.
 */
class SplashFinishRunnable implements Runnable {
    final SplashCompletionListener listener;

    SplashFinishRunnable(SplashCompletionListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.activity.handler.sendEmptyMessage(3);
    }

}
