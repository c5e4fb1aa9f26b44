/*
 * Drives the publish screen's voice panel during its hide animation: the voice icon is hidden as
 * soon as the animation starts, and the panel itself is set to GONE once the animation ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class PublishAnimationListener3 implements Animation.AnimationListener {
    final PublishActivity activity;



    PublishAnimationListener3(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.voicePanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.voiceIcon.setVisibility(View.GONE);
    }
}
