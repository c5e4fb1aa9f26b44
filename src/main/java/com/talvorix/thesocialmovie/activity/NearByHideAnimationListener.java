/*
 * Sets NearByPeopleActivity's contentLayout2 to GONE only when an animation ends, so the view
 * stays visible while it plays; start and repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class NearByHideAnimationListener implements Animation.AnimationListener {
	final NearByPeopleActivity activity;

	NearByHideAnimationListener(NearByPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.contentLayout2.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
