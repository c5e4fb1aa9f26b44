/*
 * Countdown that passes the activity's shared countdownSeconds to updateCountdown on each tick,
 * then decrements it, and passes 0 when the timer ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class FreeTimeCountdown extends CountDownTimer {

    final LivingActivity activity;

    FreeTimeCountdown(LivingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.updateCountdown(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The value shown comes from the shared counter, not from millisUntilFinished. For
        // example, a counter of 10 shows 10 on one tick and 9 on the next.
        activity.updateCountdown(activity.countdownSeconds);
        activity.countdownSeconds--;
    }
}
