/*
 * Animation listener that records completion on the owning MovieDetailActivity: when the animation
 * ends it sets the shared expanded flag to true, and the start and repeat callbacks do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class AnimationFlagListener3 implements Animation.AnimationListener {
    final MovieDetailActivity activity;

    AnimationFlagListener3(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.activity.expanded = true;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
