/*
 * Hides the share mask and share menu of SquareDetailsActivity when an animation ends, so both
 * layouts vanish only after the animation has played.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {

	final SquareDetailsActivity activity;

	AnimationHideListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shareMaskLayout.setVisibility(View.GONE);
		activity.shareMenuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
