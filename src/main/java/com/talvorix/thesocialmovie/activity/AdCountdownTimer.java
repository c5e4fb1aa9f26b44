/*
 * One-shot timer that hides the activity's broadcast status banner when it runs out. Ticks do
 * nothing, so only the total duration matters.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class AdCountdownTimer extends CountDownTimer {

    final LivingMessageHandler handler;

    AdCountdownTimer(LivingMessageHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        // The activity is reached through the handler that created this timer.
        handler.activity.broadcastStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
