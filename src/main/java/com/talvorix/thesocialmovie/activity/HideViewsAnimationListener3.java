/*
 * Completes the hide animation of ReviewSquareActivity's share panel by setting both the panel and
 * its overlay layer to GONE once the animation ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener3 implements Animation.AnimationListener {
    private final ReviewSquareActivity activity;

    HideViewsAnimationListener3(ReviewSquareActivity reviewSquareActivity) {
        activity = reviewSquareActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end, not the start, keeps both views drawn while the animation plays.
        activity.sharePanelLayer.setVisibility(View.GONE);
        activity.sharePanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
