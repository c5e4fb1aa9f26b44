/*
 * Forwards animation events to the activity: the GIF animation is prepared when the animation
 * starts and started when it ends, so the GIF plays after the animation has finished.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class AnimationCallbackListener implements Animation.AnimationListener {
    final LivingActivity activity;

    AnimationCallbackListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.prepareGifAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startGifAnimation();
    }
}
