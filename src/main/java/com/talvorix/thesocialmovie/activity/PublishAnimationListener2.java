/*
 * Animation listener for PublishActivity that makes voiceIcon visible once the attached animation
 * ends. Start and repeat events do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class PublishAnimationListener2 implements Animation.AnimationListener {
    final PublishActivity activity;

    PublishAnimationListener2(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.voiceIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
