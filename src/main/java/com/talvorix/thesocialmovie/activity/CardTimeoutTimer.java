/*
 * Marks the end of the loading countdown. It sets refreshing so that a later card reply hides the
 * loading animation, and hides the animation now only if no request is still pending.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

class CardTimeoutTimer extends CountDownTimer {
    final SwipeActivity activity;

    CardTimeoutTimer(SwipeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.refreshing = true;
        if (!activity.actionPending) {
            activity.hideLoadingAnimation();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
