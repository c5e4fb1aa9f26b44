/*
 * Connects an animation's lifecycle to the hall activity: the GIF layer is shown when the
 * animation starts, and the GIF effect is played once it ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationCallbackListener2 implements AnimationListener {
	final LivingHallActivity activity;

	AnimationCallbackListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.playGifEffect();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.activity.showGifLayer();
	}

}
