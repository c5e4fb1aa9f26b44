/*
 * Countdown that hides the landscape lock button when it expires. The button stays visible for
 * millisInFuture, then GONE removes it from layout.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class HideViewTimer2 extends CountDownTimer {
	final LivingHallActivity activity;
	HideViewTimer2(LivingHallActivity activity, long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.landscapeLockButton.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {}
}
