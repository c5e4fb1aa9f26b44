/*
 * When the photo-section animation on InviteDetailsActivity ends, flips isPhotoOpen and shows or
 * hides detailScrollView to match, so the flag describes the state after the last completed
 * animation.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class InviteToggleAnimationListener implements Animation.AnimationListener {
    final InviteDetailsActivity activity;

    InviteToggleAnimationListener(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isPhotoOpen) {
            activity.isPhotoOpen = Boolean.valueOf(true);
            activity.detailScrollView.setVisibility(View.VISIBLE);
            // The keyboard is hidden only on the opening branch; closing leaves it as it is.
            activity.hideKeyboard();
        } else {
            activity.isPhotoOpen = Boolean.valueOf(false);
            activity.detailScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
