/*
 * Sequences the overlay entrance. The overlay layout starts taking clicks as soon as the entry
 * animation starts. When that animation ends, the overlay card is made visible and plays the
 * activity's bounce animation.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class CardEntryAnimationListener implements Animation.AnimationListener {
    final SwipeActivity activity;

    CardEntryAnimationListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayCardLayout.setVisibility(View.VISIBLE);
        activity.overlayCardLayout.startAnimation(activity.getBounceAnimation());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.overlayLayout.setOnClickListener(activity);
    }
}
