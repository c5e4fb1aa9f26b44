/*
 * Sets MovieWantsActivity's contentLayout to VISIBLE only when the animation ends, so it stays
 * hidden while the animation plays; start and repeat events are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class WantsShowAnimationListener implements Animation.AnimationListener {
    final MovieWantsActivity activity;

    WantsShowAnimationListener(MovieWantsActivity moviewantsactivity) {
        activity = moviewantsactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
