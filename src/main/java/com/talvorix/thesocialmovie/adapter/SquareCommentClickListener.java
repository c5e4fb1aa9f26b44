/*
 * Handles taps on one square comment row by view id, sending most actions with the row position to
 * SquareDetailsActivity; the adapter's context must be one or the cast throws. The actions are
 * delete confirmation with the user id and the comment's ARID, opening a profile, the reply share
 * panel and reportReply. The laud case flips ISLAUD and adjusts LAUDCOUNT in the adapter's list.
 * It then updates the icon and count view given at construction and reports +1 or -1 through
 * laudReply.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SquareDetailsActivity;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class SquareCommentClickListener implements View.OnClickListener {
	int position;
	final SquareCommentAdapter adapter;
	ImageView likeIcon;
	TextView likeCountView;

	/**
	 * This form leaves likeIcon and likeCountView null, so it serves only the non-laud targets.
	 */
	public SquareCommentClickListener(SquareCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public SquareCommentClickListener(SquareCommentAdapter adapter,
			int position, ImageView likeIcon, TextView likeCountView) {
		this.adapter = adapter;
		this.position = position;
		this.likeIcon = likeIcon;
		this.likeCountView = likeCountView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete_reviewreply:
			((SquareDetailsActivity) adapter.context)
					.confirmDeleteReply(adapter.userId + "", adapter.comments
							.get(position).getARID() + "");
			break;
		case R.id.iv_icon_reviewsquare:
			((SquareDetailsActivity) adapter.context).openUserInfo(position);
			break;
		case R.id.tv_title_square:
			((SquareDetailsActivity) adapter.context).openUserInfo(position);
			break;
		case R.id.rl_comment_reviewsquare:
			((SquareDetailsActivity) adapter.context)
					.showReplySharePanel(position);
			break;
		case R.id.rl_reward_reviewsquare:
			// The one shared animation gets a new listener bound to this row before it starts, so
			// its start and end callbacks act on the row that was tapped.
			adapter.likeAnimation
					.setAnimationListener(new LikeAnimationListener(this));

			// Taps arriving while a like animation runs are ignored. The flag is cleared by the
			// animation listener in the like branch and directly at the end of the unlike branch.
			if (!adapter.animating) {
				adapter.animating = true;
				if (adapter.comments.get(position).getISLAUD() == 0) {
					likeIcon.startAnimation(adapter.likeAnimation);
					adapter.comments.get(position).setISLAUD(1);
					int laudCount = adapter.comments.get(position).getLAUDCOUNT();
					// Example: LAUDCOUNT 0 becomes 1, the text shows "1", and the view is made
					// visible because getView had hidden it at zero.
					laudCount = laudCount + 1;
					adapter.comments.get(position).setLAUDCOUNT(
							laudCount);
					likeCountView.setText("" + laudCount);
					likeCountView
							.setVisibility(View.VISIBLE);
					((SquareDetailsActivity) adapter.context).laudReply(1,
							position);
				} else {
					likeIcon.setImageBitmap(PicUtil.setImage(adapter.context,
							adapter.imageCache, R.drawable.nav_rewards_w));
					adapter.comments.get(position).setISLAUD(0);
					int laudCount = adapter.comments.get(position)
							.getLAUDCOUNT();
					laudCount = laudCount - 1;
					adapter.comments.get(position)
							.setLAUDCOUNT(laudCount);
					// At zero the count view is hidden, matching getView; for example, 1 becomes 0
					// and the view disappears instead of showing "0".
					if (laudCount != 0) {
						likeCountView.setText("" + laudCount);
					} else {
						likeCountView
								.setVisibility(View.GONE);
					}
					((SquareDetailsActivity) adapter.context).laudReply(-1,
							position);
					adapter.animating = false;
				}
			}
			break;
		case R.id.rl_share_reviewsquare:
			((SquareDetailsActivity) adapter.context).reportReply(position);
			break;
		}
	}
}
