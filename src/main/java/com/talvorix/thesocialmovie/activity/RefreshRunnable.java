/*
 * Runnable whose only action is calling the activity's hideControls.
 */
package com.talvorix.thesocialmovie.activity;

class RefreshRunnable implements Runnable {

    final LivingActivity activity;

    RefreshRunnable(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideControls();
    }
}
