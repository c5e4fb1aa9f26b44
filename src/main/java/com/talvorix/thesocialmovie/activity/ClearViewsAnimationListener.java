/*
 * Animation listener that, when the animation ends, sets both the mask layout and the share panel
 * of MovieDetailActivity to View.GONE so they stop taking layout space; start and repeat are
 * no-ops.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class ClearViewsAnimationListener implements Animation.AnimationListener {
    final MovieDetailActivity activity;

    ClearViewsAnimationListener(final MovieDetailActivity activity) {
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
