/*
 * Drives the like animation on the comment screen. When this animation starts, the icon switches
 * to the pressed praise image. When it ends, the icon plays the activity's unlikeAnimation and the
 * label shows the current likeCount. likeBusy is cleared last, so a new like can start only after
 * the count is on screen.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.view.animation.Animation;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

/**
 * 
 * 类描述 动画监听事件
 *
 * AvatarAnimationListener.java
 */
class AvatarAnimationListener implements Animation.AnimationListener {

	final SquareDetailsCommentActivity activity;
		
	AvatarAnimationListener(SquareDetailsCommentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		activity.likeIcon.startAnimation(activity.unlikeAnimation);

		activity.likeCountView.setText(activity.likeCount + "");

		activity.likeBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.likeIcon.setImageBitmap(PicUtil.setImage(activity, activity.bitmapCache,
				R.drawable.ic_praise_topic_pressed));
		
	}

}
