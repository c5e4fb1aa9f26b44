/*
 * Countdown that hides the landscape lock button when it expires; ticks do nothing, so only the
 * total duration matters.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideTimer extends CountDownTimer {
	final LivingHallActivity activity;

	HideTimer(LivingHallActivity activity, long durationMillis, long stepMills) {
		super(durationMillis, stepMills);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.landscapeLockButton.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
