/*
 * Runnable that calls the activity's showLoading when run.
 */
package com.talvorix.thesocialmovie.activity;

class LoadRunnable implements Runnable {

    final LivingActivity activity;

    LoadRunnable(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
    }
}
