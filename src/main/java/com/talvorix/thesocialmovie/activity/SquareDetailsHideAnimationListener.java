/*
 * Animation listener for hiding the share menu. When the animation ends, both the mask and the
 * menu layouts are set to GONE, so they stay visible while the animation plays.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class SquareDetailsHideAnimationListener implements Animation.AnimationListener {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsHideAnimationListener(SquareDetailsActivity activity) {
        detailsActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detailsActivity.shareMaskLayout.setVisibility(View.GONE);
        detailsActivity.shareMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
