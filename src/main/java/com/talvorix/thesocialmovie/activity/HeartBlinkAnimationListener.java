package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;

class HeartBlinkAnimationListener implements Animation.AnimationListener {
    final SwipeActivity activity;

    HeartBlinkAnimationListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    /**
     * Swaps the image on each repeat, so a repeating animation alternates heart_01 and heart_02.
     * swipeFlag tracks which one is showing.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        if (activity.swipeFlag) {
            activity.swipeFlag = false;
            activity.swipeHintImage.setImageResource(R.drawable.heart_01);
        } else {
            activity.swipeFlag = true;
            activity.swipeHintImage.setImageResource(R.drawable.heart_02);
        }
    }
}
