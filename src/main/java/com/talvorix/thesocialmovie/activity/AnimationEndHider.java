/*
 * Animation listener that holds the activity's isSpeaking flag true while the animation runs. When
 * it ends, it hides the emoji panel and sets the flag back to false.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationEndHider implements AnimationListener {
	final LivingHallActivity activity;

	AnimationEndHider(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.emojiPanel.setVisibility(View.GONE);
		this.activity.isSpeaking = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.activity.isSpeaking = true;
	}
}
