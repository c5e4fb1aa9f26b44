/*
 * Shows a speed value in KB/s, first cancelling and clearing any running countDownTimer so that it
 * stops running.
 */
package com.talvorix.thesocialmovie.activity;

class SpeedUpdateRunnable implements Runnable {

    final LivingActivity activity;
    final int speed;

    SpeedUpdateRunnable(LivingActivity activity, int speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        // Integer division truncates; for example, 3000 becomes 2 KB/s.
        activity.networkSpeedText.setText((speed / 1024) + " KB/s");
    }
}
