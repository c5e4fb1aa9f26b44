/*
 * Sets the activity's isGifShowing flag when the watched animation starts and clears it when the
 * animation ends. Repeats leave the flag unchanged.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class AnimationFlagListener implements Animation.AnimationListener {
    final LivingActivity activity;

    AnimationFlagListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isGifShowing = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isGifShowing = false;
    }
}
