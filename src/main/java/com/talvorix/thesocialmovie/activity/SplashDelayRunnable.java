/*
 * Waits about 2.7 seconds on the calling thread, then sends WelcomeHandler the code for the next
 * screen.
 */
package com.talvorix.thesocialmovie.activity;

class SplashDelayRunnable implements Runnable {
    final WelcomeActivity activity;

    SplashDelayRunnable(WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            Thread.sleep(2700);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The choice is made once, from openScreenPhoto as it stands after the wait: if empty, 1
        // without the guide or 2 with it; otherwise 0.
        if(activity.openScreenPhoto==null || "".equals(activity.openScreenPhoto))
        {
            if(activity.showGuide==false){
                activity.handler.sendEmptyMessage(1);
            }else{
                activity.handler.sendEmptyMessage(2);
            }

        }else{
            activity.handler.sendEmptyMessage(0);
        }
    }

}
