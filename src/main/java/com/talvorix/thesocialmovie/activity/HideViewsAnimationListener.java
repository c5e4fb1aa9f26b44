/*
 * Animation listener for GroupDetailActivity that sets the dim overlay and share panel to GONE
 * once the animation ends, so both stay visible while it runs. Start and repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener implements Animation.AnimationListener {

	final GroupDetailActivity activity;
	HideViewsAnimationListener(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.dimLayout.setVisibility(View.GONE);
		activity.sharePanel.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
