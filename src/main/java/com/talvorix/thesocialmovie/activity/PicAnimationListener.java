/*
 * Runs the like animation on a topic. When the animation starts, the icon switches to the
 * filled-star bitmap taken through the shared bitmapCache. When it ends, likeAnimBack plays, the
 * text shows laudNum and laudBusy is cleared.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class PicAnimationListener implements Animation.AnimationListener {
	final GroupTopicDetailActivity activity;

	PicAnimationListener(GroupTopicDetailActivity owner) {
		activity = owner;

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.laudIcon.startAnimation(activity.likeAnimBack);
		// Concatenating with "" turns the int count into text, so a laudNum of 12 shows as "12".
		activity.laudText.setText("" + activity.laudNum);
		activity.laudBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.laudIcon.setImageBitmap(PicUtil.setImage(activity,
				activity.bitmapCache, R.drawable.xc_fillstar));

	}
}
