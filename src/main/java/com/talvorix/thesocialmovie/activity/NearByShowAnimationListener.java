/*
 * Makes NearByPeopleActivity's contentLayout2 visible only once an animation ends, so it keeps its
 * previous state while the animation runs; start and repeat do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;

class NearByShowAnimationListener implements Animation.AnimationListener {
	final NearByPeopleActivity activity;

	NearByShowAnimationListener(NearByPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.contentLayout2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
