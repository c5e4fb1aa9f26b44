/*
 * One-shot countdown timer that ignores its ticks. When it expires, it hides hintView, so the hint
 * disappears millisInFuture milliseconds after the timer is started.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideOverlayTimer extends CountDownTimer {
    final LivingActivity activity;

    HideOverlayTimer(final LivingActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.hintView.setVisibility(View.GONE);
    }
}
