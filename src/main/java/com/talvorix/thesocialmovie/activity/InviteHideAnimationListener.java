/*
 * Finishes a hide animation on InviteDetailsActivity by setting both optionsLayoutA and
 * optionsLayoutB to GONE once it ends, so the layouts stay visible while it plays; start and
 * repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class InviteHideAnimationListener implements Animation.AnimationListener {
    final InviteDetailsActivity activity;

    InviteHideAnimationListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.optionsLayoutA.setVisibility(View.GONE);
        activity.optionsLayoutB.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
