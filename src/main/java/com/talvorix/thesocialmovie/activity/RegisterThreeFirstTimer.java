/*
 * Countdown timer for the third registration step; it ignores ticks and calls onNextStep on the
 * activity once the full duration has passed.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class RegisterThreeFirstTimer extends CountDownTimer {
    final RegisterThreeActivity activity;



     RegisterThreeFirstTimer(RegisterThreeActivity activity, long millisInFuture, long countDownInterval) {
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
