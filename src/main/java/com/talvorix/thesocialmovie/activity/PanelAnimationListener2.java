/*
 * Finishes the emoji panel animation of ReviewDetailActivity by flipping the shared expanded flag
 * and showing or hiding emojiScrollView to match.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener2 implements Animation.AnimationListener {
    private final ReviewDetailActivity activity;

    PanelAnimationListener2(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // expanded false means the panel was opening, so it is shown and the soft keyboard is
        // hidden. Otherwise the panel is closed and the flag is cleared.
        if (!activity.expanded) {
            activity.expanded = true;
            activity.emojiScrollView.setVisibility(View.VISIBLE);
            activity.hideKeyboard();
        } else {
            activity.emojiScrollView.setVisibility(View.GONE);
            activity.expanded = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
