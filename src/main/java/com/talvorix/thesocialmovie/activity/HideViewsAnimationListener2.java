/*
 * When its animation finishes, this listener sets MovieDetailActivity's mask layout and share
 * panel to View.GONE, removing both from layout; hiding them only at the end lets the animation
 * play on visible views first.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener2 implements Animation.AnimationListener {
    final MovieDetailActivity activity;

    HideViewsAnimationListener2(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.activity.maskLayout.setVisibility(View.GONE);
        this.activity.sharePanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
