/*
 * Reacts to the end of the panel animation on GroupTopicDetailActivity by flipping isPanelOpen and
 * showing or hiding panelLayout to match; the start and repeat callbacks do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class GroupTopicAnimationListener implements Animation.AnimationListener {
    final GroupTopicDetailActivity activity;

    GroupTopicAnimationListener(GroupTopicDetailActivity activity) {
        this.activity = activity;
    }

    // Toggles the panel once the animation has finished
    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isPanelOpen) {
            activity.isPanelOpen = Boolean.TRUE;
            activity.panelLayout.setVisibility(View.VISIBLE);
            // onPanelShown runs only on the opening branch, after the panel is already visible;
            // the closing branch calls nothing back.
            activity.onPanelShown();
        } else {
            activity.panelLayout.setVisibility(View.GONE);
            activity.isPanelOpen = Boolean.FALSE;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
