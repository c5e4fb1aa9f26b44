package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideViewTimer extends CountDownTimer {

    final LivingActivity activity;

    HideViewTimer(LivingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The controls layout is hidden once the full duration elapses. Ticks are ignored, so the
        // interval does not matter.
        activity.controlsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
