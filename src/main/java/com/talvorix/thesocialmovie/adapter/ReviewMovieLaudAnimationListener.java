/*
 * Finishes a like tap in two steps. When the like animation starts, it switches the row's icon to
 * the selected drawable. When that animation ends, it plays the unlike animation, rewrites the
 * count text from the row's current LAUDCOUNT and clears the adapter's animating flag so new laud
 * taps are accepted again.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class ReviewMovieLaudAnimationListener implements Animation.AnimationListener {
	final ReviewMovieClickListener listener;

	ReviewMovieLaudAnimationListener(ReviewMovieClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listener.likeIcon.startAnimation(listener.adapter.unlikeAnimation);
		listener.likeCountView.setText(""
				+ listener.adapter.reviewMovies.get(listener.position).getLAUDCOUNT());
		listener.adapter.animating = false;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		listener.likeIcon.setImageBitmap(PicUtil.setImage(
				listener.adapter.context, listener.adapter.imageCache,
				R.drawable.nav_rewards_selected));

	}

}
