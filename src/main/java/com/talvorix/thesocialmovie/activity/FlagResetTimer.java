package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

/**
 * Countdown whose single effect is setting the activity's isLoading flag to true when time runs
 * out. Ticks do nothing.
 */
class FlagResetTimer extends CountDownTimer {
	final LivingHallActivity activity;

	FlagResetTimer(LivingHallActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.isLoading = true;
	}

	@Override
	public void onTick(long arg0) {
	}
}
