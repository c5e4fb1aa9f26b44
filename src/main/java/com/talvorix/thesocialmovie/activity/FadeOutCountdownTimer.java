/*
 * Countdown timer that ignores its ticks. When it expires, it tears down the GIF display: it stops
 * the animation, detaches it from the image view, drops the reference, clears the container's
 * animation, hides the container and clears isGifShowing.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;
import android.view.View;

class FadeOutCountdownTimer extends CountDownTimer {
    final LivingActivity activity;

    FadeOutCountdownTimer(final LivingActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.gifAnimation.stop();
        activity.gifImage.setImageDrawable(null);
        activity.gifAnimation = null;
        activity.gifContainer.clearAnimation();
        activity.gifContainer.setVisibility(View.GONE);
        activity.isGifShowing = false;
    }
}
