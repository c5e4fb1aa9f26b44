/*
 * Same behavior as LiveCountdownTimer: each tick shows the fragment's remainTime and then lowers
 * it by one, and finishing shows 0.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.CountDownTimer;

class LiveCountdownTimerAlt extends CountDownTimer {
    
    final FragementLive liveFragment;
    
    LiveCountdownTimerAlt(FragementLive liveFragment, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.liveFragment = liveFragment;
    }
    
    @Override
    public void onFinish() {
        // Finish shows 0 even if remainTime is still above zero when the time runs out.
        liveFragment.updateCountdown(0);
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        liveFragment.updateCountdown(liveFragment.remainTime);
        liveFragment.remainTime--;
    }
    
}
