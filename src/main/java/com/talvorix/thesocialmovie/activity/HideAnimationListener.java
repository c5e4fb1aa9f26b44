/*
 * Listener for the overlay's hide animation. It raises isGifShowing while the animation runs; at
 * the end it hides overlayLayout and clears the flag, so the overlay vanishes only after the
 * animation completes.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final LivingActivity activity;

    HideAnimationListener(final LivingActivity activity) {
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
        activity.overlayLayout.setVisibility(View.GONE);
        activity.isGifShowing = false;
    }
}
