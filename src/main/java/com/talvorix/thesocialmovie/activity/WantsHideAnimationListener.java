/*
 * Sets MovieWantsActivity's contentLayout to GONE only when the animation ends, so it stays
 * visible while the animation plays; start and repeat events are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class WantsHideAnimationListener implements Animation.AnimationListener {
    final MovieWantsActivity activity;

    WantsHideAnimationListener(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	activity.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
