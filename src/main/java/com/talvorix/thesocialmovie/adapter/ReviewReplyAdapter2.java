/*
 * Binds ReviewReplyObject replies into recycled item_reviewreply rows and keeps the looked-up
 * child views in a ReviewReplyViewHolder2 tag. The current user's id is read once at construction
 * and compared with each reply's UID to decide whether the delete action appears. Each bind
 * creates a ReviewReplyClickListener2 for that position, which forwards taps to the hosting
 * SquareDetailsCommentActivity.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class ReviewReplyAdapter2 extends BaseAdapter {
	Context context;
	List<ReviewReplyObject> replies = new ArrayList<ReviewReplyObject>();
	private LayoutInflater inflater;
	private ReviewReplyClickListener2 listener;
	/**
	 * Read in the constructor from UserStateUtil. getView compares it with each reply's UID, and
	 * the click listener passes it to the delete dialog.
	 */
	int userId = 0;

	public ReviewReplyAdapter2(Context context,
			List<ReviewReplyObject> mFansObjects) {
		this.context = context;
		// The caller's list is kept by reference, so clear() empties it for the caller too.
		this.replies = mFansObjects;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userId = UserStateUtil.getInstace(context).getUserInfo().getID();

	}

	public void clear() {
		if (replies.size() != 0) {
			replies.clear();
		}
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than identifying a reply.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewReplyViewHolder2 holder;
		// With no recycled view, the row is inflated and its seven child views are looked up once
		// and kept in the tag for later rebinds.
		if (convertView == null) {
			holder = new ReviewReplyViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_reviewreply, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_icon_reviewsquare);
			holder.nickname = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_title_square);
			holder.contentView = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_content_reviewreply);
			holder.toLabel = (TextView) convertView
					.findViewById(R.id.tv_to_reviewreply);
			holder.toNameView = (TextViewWithEmoji) convertView
					.findViewById(R.id.tv_toname_reviewreply);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.tv_delete_reviewreply);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time_square);
			convertView.setTag(holder);
		} else {
			holder = (ReviewReplyViewHolder2) convertView.getTag();

		}
		String fromuserhtpic = replies.get(position).getFROMUSERHTPIC();
		// Only a non-null FROMUSERHTPIC sets the avatar; with null, the view keeps whatever image
		// it already shows.
		if (fromuserhtpic != null) {
			holder.avatar.setImageURI(Uri.parse(fromuserhtpic));
		}
		// If countDateString throws, the raw CONTENTTIME string is shown instead.
		String timeString = "" + replies.get(position).getCONTENTTIME();
		try {
			timeString = Utils.countDateString(timeString, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.timeView.setText(timeString);
		listener = new ReviewReplyClickListener2(this, position);
		// A TOUSERID of 0 means the reply has no addressee, so the label and name are hidden.
		// Otherwise both are shown, the name gets a trailing separator, and tapping it opens that
		// user through the listener.
		if (replies.get(position).getTOUSERID() == 0) {
			holder.toLabel.setVisibility(View.GONE);
			holder.toNameView.setVisibility(View.GONE);
		} else {
			holder.toLabel.setVisibility(View.VISIBLE);
			holder.toNameView.setVisibility(View.VISIBLE);
			String tousername = replies.get(position).getTOUSERNAME();
			holder.toNameView.setText(context, tousername + " :  ");
			holder.toNameView.setOnClickListener(listener);
		}
		String fromusername = replies.get(position).getFROMUSERNAME();
		// Name and content are set only when non-null and non-empty; otherwise the view keeps its
		// current text.
		if (fromusername != null && !"".equals(fromusername)) {
			holder.nickname.setText(context, fromusername);
		}
		String content = replies.get(position).getCONTENT();
		if (content != null && !"".equals(content)) {
			holder.contentView.setText(context, content);
		}
		// Runs after the text is set, so web URLs in the content become clickable links.
		Linkify.addLinks(holder.contentView, Linkify.WEB_URLS);
		int uid = replies.get(position).getUID();
		// Only the current user's own replies show the delete view, and only then is it given the
		// listener.
		if (userId != uid) {
			holder.deleteView.setVisibility(View.GONE);
		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setOnClickListener(listener);
		}
		// Nickname and avatar always get this position's listener, replacing the one from the
		// row's previous position.
		holder.nickname.setOnClickListener(listener);
		holder.avatar.setOnClickListener(listener);
		return convertView;
	}

}
