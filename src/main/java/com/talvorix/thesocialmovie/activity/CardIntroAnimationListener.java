/*
 * When the intro animation ends, the first swipe guide is shown, the hint image starts taking
 * clicks, and userMode is set to true.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class CardIntroAnimationListener implements Animation.AnimationListener {
    final SwipeActivity activity;

    CardIntroAnimationListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showFirstSwipeUserGuide();
        activity.hintImage.setOnClickListener(activity);
        activity.userMode = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
