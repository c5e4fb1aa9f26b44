/*
 * CountDownTimer that drives the fragment's countdown display from the fragment's own remainTime
 * counter rather than from the milliseconds the timer reports.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.CountDownTimer;

class LiveCountdownTimer extends CountDownTimer {
    
    final FragementLive liveFragment;
    
    LiveCountdownTimer(FragementLive liveFragment, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.liveFragment = liveFragment;
    }
    
    @Override
    public void onFinish() {
        liveFragment.updateCountdown(0);
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        liveFragment.updateCountdown(liveFragment.remainTime);
        // Each tick shows the current value and then lowers it, so remainTime 3 shows 3, and the
        // next tick shows 2.
        liveFragment.remainTime--;
    }
    
}
