package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class SquareDetailsHideAnimationListener implements Animation.AnimationListener {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsHideAnimationListener(SquareDetailsActivity activity) {
        detailsActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE. The mask and menu are removed only once the hide animation ends, so they
        // stay visible while it plays.
        detailsActivity.shareMaskLayout.setVisibility(8);
        detailsActivity.shareMenuLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
