/*
 * Animation listener for the comment panel that flips the activity's expanded flag when the
 * animation ends. When expanding, it shows the comment scroll view and hides the keyboard; when
 * collapsing, it hides the view.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class SquareDetailsToggleAnimationListener implements Animation.AnimationListener {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsToggleAnimationListener(SquareDetailsActivity activity) {
        detailsActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // expanded is a Boolean object, so it must be set before this runs or booleanValue()
        // throws a NullPointerException.
        if (!detailsActivity.expanded.booleanValue()) {
            detailsActivity.expanded = Boolean.valueOf(true);
            detailsActivity.commentScrollView.setVisibility(View.VISIBLE);
            detailsActivity.hideKeyboard();
        } else {
            detailsActivity.commentScrollView.setVisibility(View.GONE);
            detailsActivity.expanded = Boolean.valueOf(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
