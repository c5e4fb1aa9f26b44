/*
 * Hides the share panel and its overlay layer only when the attached animation ends, so the
 * animation plays fully before both views are set to GONE and stop taking space or touches.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener4 implements Animation.AnimationListener {

	private final ReviewSquareActivity reviewsquareactivity;

	HideViewsAnimationListener4(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		reviewsquareactivity.sharePanel.setVisibility(View.GONE);
		reviewsquareactivity.sharePanelLayer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
