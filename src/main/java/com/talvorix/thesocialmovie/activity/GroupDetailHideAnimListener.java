/*
 * Animation listener for GroupDetailActivity that acts only when the animation ends, hiding the
 * dim overlay and the share panel.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class GroupDetailHideAnimListener implements Animation.AnimationListener {
	
	final GroupDetailActivity activity;

	GroupDetailHideAnimListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Setting GONE at the end keeps both views on screen while the animation plays.
		activity.dimLayout.setVisibility(View.GONE);
		activity.sharePanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
