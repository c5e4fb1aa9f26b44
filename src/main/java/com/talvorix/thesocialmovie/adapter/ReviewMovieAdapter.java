/*
 * Binds a list of ReviewMovieObject rows into recycled item_reviewsquare views for a list widget.
 * getView inflates a row only when no recycled view is given and keeps its child views in a
 * ReviewMovieViewHolder set as the view's tag. On every call it then refills those views from the
 * row at that position and attaches new ReviewMovieClickListener instances. The context, list,
 * bitmap cache, two animations and the animating flag are package-visible because the click and
 * animation listeners read and change them directly. The list is held by reference, so clear()
 * empties the caller's list as well.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewMovieAdapter extends BaseAdapter {
	Context context;
	/**
	 * Shared by every row. While it is true, laud taps on any row are ignored. The like branch
	 * clears it when its animation ends; the unlike branch clears it at the end of the tap.
	 */
	boolean animating = Boolean.FALSE;
	/**
	 * Loaded once in the constructor and reused by every row. The click listener gives
	 * likeAnimation a new animation listener just before starting it.
	 */
	Animation likeAnimation, unlikeAnimation;
	List<ReviewMovieObject> reviewMovies = new ArrayList<ReviewMovieObject>();
	/**
	 * Handed to PicUtil.setImage on each icon lookup. Its SoftReference values may be cleared by
	 * the garbage collector when memory runs low.
	 */
	HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private LayoutInflater inflater;
	private ReviewMovieClickListener listener;
	private ReviewMovieClickListener laudListener;

	public ReviewMovieAdapter(Context context,
			List<ReviewMovieObject> reviewMovies) {
		this.context = context;
		// Keeps the caller's list, not a copy, so getCount and getView see the caller's later
		// changes and clear() empties that same list.
		this.reviewMovies = reviewMovies;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.zan_in);
		unlikeAnimation = AnimationUtils.loadAnimation(context, R.anim.zan_out);
	}

	/**
	 * Drops the cached bitmaps and empties the shared row list; the size check only skips clearing
	 * a list that is already empty.
	 */
	public void clear() {
		imageCache.clear();
		if (reviewMovies.size() > 0) {
			reviewMovies.clear();
		}
	}

	@Override
	public int getCount() {
		return reviewMovies.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewMovies.get(position);
	}

	/**
	 * Always 0, so item ids do not tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewMovieViewHolder holder;
		// A null convertView means there is no row to recycle: a new one is inflated, each child
		// is looked up once and kept in the holder tag, so later rebinds skip findViewById.
		if (convertView == null) {
			holder = new ReviewMovieViewHolder(this);
			convertView = inflater.inflate(R.layout.item_reviewsquare, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_icon_reviewsquare);
			holder.commentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_comment_reviewsquare);
			holder.laudLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_reward_reviewsquare);
			holder.shareLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_share_reviewsquare);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.iv_comment_reviewsquare);
			holder.shareIcon = (ImageView) convertView
					.findViewById(R.id.iv_share_reviewsquare);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.iv_like_reviewsquare);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(R.id.iv_badge_reviewsquare);
			holder.nameView = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_title_square);
			holder.contentView = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_content_reviewsquare);
			holder.filmNameView = (TextView) convertView
					.findViewById(R.id.tv_filmname_reviewsquare);
			holder.replyCountView = (TextView) convertView
					.findViewById(R.id.tv_commentcount_reviewsquare);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time_square);
			holder.laudCountView = (TextView) convertView
					.findViewById(R.id.tv_giftcount_reviewsquare);
			// The comment, share and badge icons are the same for every row, so they are set only
			// at inflation and not on each rebind.
			holder.commentIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.comment_selector));
			holder.shareIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.share_selector));
			holder.badgeIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.ic_review_sculpture_red_card));
			convertView.setTag(holder);
		} else {
			holder = (ReviewMovieViewHolder) convertView.getTag();
		}
		// New listeners are made on each bind because a recycled row may now show a different
		// position. The laud listener also carries this row's like icon and count view so it can
		// update them without a rebind.
		listener = new ReviewMovieClickListener(this, position);
		laudListener = new ReviewMovieClickListener(this, position,
				holder.likeIcon, holder.laudCountView);

		holder.avatar.setImageURI(Uri.parse(reviewMovies.get(position)
				.getHEADPICTHUMB()));
		String remarkname = reviewMovies.get(position).getREMARKNAME();
		String displayName = null;
		// A non-empty REMARKNAME is shown; a null or empty one falls back to USERNAME.
		if (remarkname == null || "".equals(remarkname)) {
			displayName = reviewMovies.get(position).getUSERNAME();
		} else {
			displayName = remarkname;
		}
		holder.nameView.setText(context, displayName);
		holder.contentView.setText(context, reviewMovies.get(position)
				.getCONTENT());
		// Both ISLAUD states set the icon explicitly, since a recycled view may still show the
		// previous row's icon.
		if (reviewMovies.get(position).getISLAUD() == 0) {
			holder.likeIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.nav_rewards_w));
		} else {
			holder.likeIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.nav_rewards_selected));
		}
		holder.filmNameView.setText(reviewMovies.get(position).getFILMNAME());
		// CONTENTTIME is turned into a string and passed to Utils.countDateString. If that throws,
		// the stack trace is printed and the raw value is shown.
		String timeString = "" + reviewMovies.get(position).getCONTENTTIME();
		try {
			timeString = Utils.countDateString(timeString, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.timeView.setText(timeString);

		int replyCount = reviewMovies.get(position).getREPLYCOUNT();
		// A zero count hides the view instead of showing "0". For example, REPLYCOUNT 3 shows "3"
		// and 0 hides the view. The non-zero branch also makes visible a view that a recycled row
		// had hidden.
		if (replyCount != 0) {
			holder.replyCountView.setText("" + replyCount);
			holder.replyCountView.setVisibility(View.VISIBLE);
		} else {
			holder.replyCountView.setVisibility(View.GONE);
		}
		int laudCount = reviewMovies.get(position).getLAUDCOUNT();
		if (laudCount != 0) {
			holder.laudCountView.setText("" + laudCount);
			holder.laudCountView.setVisibility(View.VISIBLE);
		} else {
			holder.laudCountView.setVisibility(View.GONE);
		}

		// Only the laud layout gets laudListener; the other five targets share one listener that
		// dispatches on view id.
		holder.avatar.setOnClickListener(listener);
		holder.nameView.setOnClickListener(listener);
		holder.filmNameView.setOnClickListener(listener);
		holder.commentLayout.setOnClickListener(listener);
		holder.laudLayout.setOnClickListener(laudListener);
		holder.shareLayout.setOnClickListener(listener);
		return convertView;
	}

}
