/*
 * One-shot countdown timer that ignores its ticks. When it expires, it hides bannerView, so the
 * banner disappears millisInFuture milliseconds after the timer is started.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideBannerTimer extends CountDownTimer {
    final LivingActivity activity;

    HideBannerTimer(final LivingActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.bannerView.setVisibility(View.GONE);
    }
}
