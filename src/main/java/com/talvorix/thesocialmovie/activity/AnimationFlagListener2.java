/*
 * Animation listener that only toggles the activity's isSpeaking flag, true as the animation
 * starts and false when it ends, without touching any view.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationFlagListener2 implements AnimationListener {
	final LivingHallActivity activity;

	AnimationFlagListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.isSpeaking = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.isSpeaking  = true;
	}

}
