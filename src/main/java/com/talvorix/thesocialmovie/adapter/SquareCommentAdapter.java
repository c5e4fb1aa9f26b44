/*
 * Binds SquareComment entries into recycled item_square rows: avatar, name, sex icon, age,
 * distance, post time, content, and reply and laud counts. getView inflates a row and caches its
 * child views in a SquareViewHolder only once. On every call it then rebinds each field for the
 * position and attaches SquareCommentClickListener instances that forward taps to
 * SquareDetailsActivity. The context, list, bitmap cache, animations, animating flag and current
 * user id are package-visible because the click listener and its animation listener use them
 * directly.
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
import com.talvorix.thesocialmovie.pojo.SquareComment;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SquareCommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Shared by all rows so that only one like animation runs at a time; the click listener sets
	 * it and clears it.
	 */
	boolean animating = Boolean.FALSE;
	Animation likeAnimation, unlikeAnimation;
	/**
	 * Fallback distance text, shown when a row has no LASTCOORD.
	 */
	private String distance = "未获取";
	/**
	 * Reassigned on each bind of a row that has a birthday, and used only to compute that row's
	 * age.
	 */
	private Date birthDate;

	List<SquareComment> comments = new ArrayList<SquareComment>();
	HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * The current user's id, read in the constructor. It is compared with each comment's UID to
	 * choose between the badge icon and the delete text, and it is sent with delete requests.
	 */
	int userId = 0;

	private LayoutInflater inflater;
	private SquareCommentClickListener itemListener;
	private SquareCommentClickListener laudListener;

	public SquareCommentAdapter(Context context,
			List<SquareComment> commentList) {
		this.context = context;
		this.comments = commentList;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.zan_in);
		unlikeAnimation = AnimationUtils.loadAnimation(context, R.anim.zan_out);
		userId = UserStateUtil.getInstace(context).getUserInfo().getID();

	}

	/**
	 * Clears the bitmap cache and empties the caller's list, which this adapter holds by
	 * reference.
	 */
	public void clear() {
		if (imageCache != null) {
			imageCache.clear();
		}
		if (comments.size() > 0) {
			comments.clear();
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareViewHolder holder;
		// Judging by what getView writes: likeIcon gets the sex drawable, moreIcon the laud icon,
		// tagText the laud count, titleText the reply count, commentCountText the distance,
		// likeCountText the age, timeText the ADDTIME text, and locationText acts as the delete
		// action.
		if (convertView == null) {
			holder = new SquareViewHolder(this);
			convertView = inflater.inflate(R.layout.item_square, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_icon_reviewsquare);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.iv_sex_square);
			holder.bodyLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_comment_reviewsquare);
			holder.footerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_reward_reviewsquare);
			holder.actionLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_share_reviewsquare);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.iv_comment_reviewsquare);
			holder.shareIcon = (ImageView) convertView
					.findViewById(R.id.iv_share_reviewsquare);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.iv_like_reviewsquare);
			holder.picIcon = (ImageView) convertView
					.findViewById(R.id.iv_badge_reviewsquare);

			holder.nameView = (NameViewWithEmoji) convertView
					.findViewById(R.id.tv_title_square);
			holder.contentView = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_content_reviewsquare);

			holder.timeText = (TextView) convertView.findViewById(R.id.tv_age_square);
			holder.likeCountText = (TextView) convertView
					.findViewById(R.id.tv_likecount_square);
			holder.commentCountText = (TextView) convertView
					.findViewById(R.id.tv_distance_square);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_commentcount_reviewsquare);
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_giftcount_reviewsquare);

			holder.locationText = (TextView) convertView
					.findViewById(R.id.tv_delete_reviewreply);

			// The comment, share and badge icons never change per row, so they are set only at
			// inflation.
			holder.commentIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.comment_selector));
			holder.shareIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.share_selector));
			holder.picIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.ic_review_sculpture_red_card));
			convertView.setTag(holder);
		} else {
			holder = (SquareViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on each bind for the current position. The laud listener carries
		// moreIcon and tagText so a tap can update that row's laud icon and count.
		itemListener = new SquareCommentClickListener(this, position);
		laudListener = new SquareCommentClickListener(this, position,
				holder.moreIcon, holder.tagText);
		holder.contentView.setText(context, comments.get(position)
				.getCONTENT());
		// The avatar loads only when both HEADPIC and HEADPICTHUMB are non-null. Otherwise a null
		// URI clears the image, so a recycled row does not keep the previous avatar.
		if (comments.get(position).getHEADPIC() != null
				&& comments.get(position).getHEADPICTHUMB() != null) {
			holder.avatar.setImageURI(Uri.parse(comments.get(position)
					.getHEADPICTHUMB()));
		} else {
			holder.avatar.setImageURI((Uri) null);
		}
		String remarkname = comments.get(position).getREMARKNAME();
		String displayName = null;
		// A non-empty REMARKNAME is shown; a null or empty one falls back to USERNAME.
		if (remarkname == null || "".equals(remarkname)) {
			displayName = comments.get(position).getUSERNAME();
		} else {
			displayName = remarkname;
		}
		holder.nameView.setText(context, displayName);
		// ADDTIME is converted to a string and passed to Utils.strToDate, whose result is shown.
		holder.timeText
				.setText(Utils.strToDate("" + comments.get(position).getADDTIME()));
		// SEX must be non-null because equals is called on it. A match with the fixed literal
		// picks male_blue; any other value picks female_pink.
		if (comments.get(position).getSEX().equals("男")) {
			holder.likeIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.male_blue));
		} else {
			holder.likeIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.female_pink));
		}
		// Both ISLAUD states set the icon explicitly so a recycled row never keeps the previous
		// row's state.
		if (comments.get(position).getISLAUD() == 0) {
			holder.moreIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.nav_rewards_w));
		} else {
			holder.moreIcon.setImageBitmap(PicUtil.setImage(context,
					this.imageCache, R.drawable.nav_rewards_selected));
		}

		String birthdayString = comments.get(position).getBIRTHDAY();
		if (birthdayString != null && !"".equals(birthdayString)) {
			// Each '-' is replaced by '/' before the text goes to the Date(String) constructor.
			// Utils.getAge computes the age, which is shown with a fixed suffix; an absent
			// birthday clears the text.
			String birthday = birthdayString.replaceAll("-", "/");
			birthDate = new Date(birthday);
			holder.likeCountText.setText(Utils.getAge(birthDate) + "岁");
		} else {
			holder.likeCountText.setText("");
		}

		// Start from the default text so a row without coordinates does not show another row's distance
		String distanceText = distance;
		String lastCoord = comments.get(position).getLASTCOORD();
		// Utils.calDistance takes the user state from UserStateUtil and the row's LASTCOORD; its
		// result replaces the fallback text.
		if (lastCoord != null && !"".equals(lastCoord)) {
			distanceText = Utils.calDistance(
					UserStateUtil.getInstace(context), lastCoord);
		}

		holder.commentCountText.setText(distanceText);

		// A zero count hides the view instead of showing "0". For example, LAUDCOUNT 2 shows "2"
		// and 0 hides the view. The non-zero branch also makes visible a view that was hidden
		// earlier.
		int replyCount = comments.get(position).getREPLYCOUNT();
		if (replyCount != 0) {
			holder.titleText.setText("" + replyCount);
			holder.titleText.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		int laudCount = comments.get(position).getLAUDCOUNT();
		if (laudCount != 0) {
			holder.tagText.setText("" + laudCount);
			holder.tagText.setVisibility(View.VISIBLE);
		} else {
			holder.tagText.setVisibility(View.GONE);
		}

		int uid = comments.get(position).getUID();
		// Other users' comments show the badge icon and hide the delete text. The user's own
		// comment hides the badge and shows the delete text, wired to itemListener.
		if (userId != uid) {
			holder.picIcon.setVisibility(View.VISIBLE);
			holder.locationText.setVisibility(View.GONE);
		} else {
			holder.picIcon.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setOnClickListener(itemListener);
		}
		// footerLayout, the laud area, gets laudListener; every other target shares itemListener,
		// which dispatches on view id.
		holder.avatar.setOnClickListener(itemListener);
		holder.nameView.setOnClickListener(itemListener);
		holder.bodyLayout.setOnClickListener(itemListener);
		holder.footerLayout.setOnClickListener(laudListener);
		holder.actionLayout.setOnClickListener(itemListener);
		return convertView;
	}
}
