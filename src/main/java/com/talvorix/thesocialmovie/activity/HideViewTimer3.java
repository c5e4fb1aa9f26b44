/*
 * Countdown that hides the activity's hint overlay once the given duration has passed, ignoring
 * interval ticks.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideViewTimer3 extends CountDownTimer {
	final LivingHallActivity activity;

	HideViewTimer3(LivingHallActivity activity, long dutation, long interval) {
		super(dutation, interval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.hintOverlay.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
