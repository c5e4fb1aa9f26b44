/*
 * Drives the like animation that ReviewClickListener starts. At start it swaps the icon to the
 * pressed heart. At end it plays the adapter's unlaudAnimation, shows the review's stored like
 * count and clears laudInProgress, so further like taps are accepted.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class LaudAnimationListener2 implements Animation.AnimationListener{
	final ReviewClickListener holder;
	LaudAnimationListener2(ReviewClickListener holder){
		this.holder=holder;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		this.holder.laudIcon.startAnimation(this.holder.adapter.unlaudAnimation);
		this.holder.laudCountText.setText(this.holder.adapter.reviews.get(this.holder.position).getLAUDCOUNT()+"");
		this.holder.adapter.laudInProgress=false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.holder.laudIcon.setImageBitmap(PicUtil.setImage(this.holder.adapter.context, this.holder.adapter.bitmapCache, R.drawable.love_pressed));			
	}		
}
