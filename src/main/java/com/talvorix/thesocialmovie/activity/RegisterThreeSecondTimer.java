/*
 * A second countdown timer for the third registration step; it also ignores ticks and calls the
 * activity's onNextStep when the countdown finishes.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class RegisterThreeSecondTimer extends CountDownTimer {
    final RegisterThreeActivity activity;



     RegisterThreeSecondTimer(RegisterThreeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override()
    public void onFinish() {
        activity.onNextStep();
    }

    @Override()
    public void onTick(long l) {
    }
}
