/*
 * Handles taps on one review row: the tapped view's id picks the action, and most actions go with
 * the row position to the hosting ReviewSquareActivity, which the adapter's context must be or the
 * cast throws. The laud case flips the row's ISLAUD flag and changes LAUDCOUNT in place. It then
 * updates the icon and count view it was built with and reports +1 or -1 through laudReview.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ReviewSquareActivity;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class ReviewMovieClickListener implements View.OnClickListener {
	final ReviewMovieAdapter adapter;
	int position;
	ImageView likeIcon;
	TextView likeCountView;

	/**
	 * Used for the non-laud targets. likeIcon and likeCountView stay null here, so this form must
	 * not be attached to the laud layout.
	 */
	public ReviewMovieClickListener(ReviewMovieAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public ReviewMovieClickListener(ReviewMovieAdapter adapter, int position,
			ImageView likeIcon, TextView likeCountView) {
		this.adapter = adapter;
		this.position = position;
		this.likeIcon = likeIcon;
		this.likeCountView = likeCountView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_icon_reviewsquare:
			((ReviewSquareActivity) adapter.context).openUserInfo(position);
			break;
		case R.id.tv_filmname_reviewsquare:
			((ReviewSquareActivity) adapter.context).openMovieDetail(position);
			break;
		case R.id.tv_title_square:
			((ReviewSquareActivity) adapter.context).openUserInfo(position);
			break;
		case R.id.rl_comment_reviewsquare:
			((ReviewSquareActivity) adapter.context)
					.toggleSharePanel(position);
			break;
		case R.id.rl_reward_reviewsquare:
			// The one shared animation gets a new listener bound to this row before it starts, so
			// its callbacks update the row that was tapped.
			adapter.likeAnimation
					.setAnimationListener(new ReviewMovieLaudAnimationListener(
							this));

			// While another like animation runs, taps are dropped. The flag is cleared by the
			// animation end callback in the like branch and directly at the end of the unlike
			// branch.
			if (!adapter.animating) {
				adapter.animating = true;
				if (adapter.reviewMovies.get(position).getISLAUD() == 0) {
					likeIcon.startAnimation(adapter.likeAnimation);
					adapter.reviewMovies.get(position).setISLAUD(1);
					int laudCount = adapter.reviewMovies.get(position)
							.getLAUDCOUNT();
					// Example: LAUDCOUNT 4 becomes 5, the text shows "5", and the view is made
					// visible in case it was hidden at 0.
					laudCount = laudCount + 1;
					adapter.reviewMovies.get(position).setLAUDCOUNT(laudCount);
					likeCountView.setText("" + laudCount);
					likeCountView.setVisibility(View.VISIBLE);
					((ReviewSquareActivity) adapter.context).laudReview(1,
							position);
				} else {
					likeIcon.setImageBitmap(PicUtil.setImage(adapter.context,
							adapter.imageCache, R.drawable.nav_rewards_w));
					adapter.reviewMovies.get(position).setISLAUD(0);
					int laudCount = adapter.reviewMovies.get(position)
							.getLAUDCOUNT();
					laudCount = laudCount - 1;
					adapter.reviewMovies.get(position).setLAUDCOUNT(laudCount);
					// At zero the count view is hidden rather than showing "0", as getView does;
					// for example, 1 becomes 0 and the view disappears.
					if (laudCount != 0) {
						likeCountView.setText("" + laudCount);
					} else {
						likeCountView.setVisibility(View.GONE);
					}
					((ReviewSquareActivity) adapter.context).laudReview(-1,
							position);
					adapter.animating = false;
				}
			}
			break;
		case R.id.rl_share_reviewsquare:
			((ReviewSquareActivity) adapter.context).reportReview(position);
			break;
		}
	}
}
