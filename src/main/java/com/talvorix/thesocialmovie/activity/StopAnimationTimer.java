/*
 * Countdown whose expiry ends the magic effect. It stops the frame animation, clears the image and
 * the animation reference, clears and hides the layer, and resets isSpeaking to false.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class StopAnimationTimer extends CountDownTimer {
	final LivingHallActivity activity;

	StopAnimationTimer(LivingHallActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.magicAnimation.stop();
		// Clearing the drawable after stopping detaches the animation frames from the ImageView.
		this.activity.magicImage.setImageDrawable(null);
		this.activity.magicAnimation = null;
		this.activity.magicLayer.clearAnimation();
		this.activity.magicLayer.setVisibility(View.GONE);
		this.activity.isSpeaking = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
