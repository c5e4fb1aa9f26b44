/*
 * Binds group members to rows for a LivingRoomMembersFragment, using the same
 * item_groupchat_member layout as the hall list and a SharedViewHolder cached as each row's tag.
 * Each bind sets the avatar, name, mood text, sex pictures through resource URIs, and age. It then
 * attaches fresh click and long-click listeners for the row position. Owner rows show the owner
 * mark. Ordinary rows show an extra photo2 button, wired to the click listener, only when the
 * fragment reports isOwner.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.LivingRoomMembersFragment;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManageMemberAdapter extends BaseAdapter {
	/**
	 * Cast from the constructor's Fragment argument, so any other fragment type fails there with a
	 * ClassCastException.
	 */
	LivingRoomMembersFragment fragment;

	private Context context;
	private LayoutInflater inflater;
	private List<GroupMember> members = new ArrayList<GroupMember>();
	private ManageMemberClickListener clickListener;
	private PositionLongClickListener longClickListener;

	public ManageMemberAdapter(Context context, List<GroupMember> members,
			Fragment fragment) {
		this.context = context;
		// The caller's list is kept by reference; clearMembers empties it without notifying
		// observers.
		this.members = members;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = (LivingRoomMembersFragment) fragment;
	}

	public void clearMembers() {
		if (members.size() != 0) {
			members.clear();
		}
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedViewHolder holder;
		// Rows are inflated and their views looked up only when no recycled view is given; the
		// SharedViewHolder tag carries those lookups from one bind to the next.
		if (convertView == null) {
			holder = new SharedViewHolder(this);
			convertView = inflater.inflate(R.layout.item_groupchat_member, null);
			holder.photo1 = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
			holder.name1 = (NameViewWithEmoji) convertView
					.findViewById(R.id.title);
			holder.name2 = (NameViewWithEmoji) convertView.findViewById(R.id.desc);
			holder.photo4 = (SimpleDraweeView) convertView.findViewById(R.id.photo4);
			holder.photo5 = (SimpleDraweeView) convertView.findViewById(R.id.photo5);
			holder.title = (TextView) convertView.findViewById(R.id.text1);

			holder.photo2 = (SimpleDraweeView) convertView
					.findViewById(R.id.photo2);
			holder.photo3 = (SimpleDraweeView) convertView
					.findViewById(R.id.v2_photo3);

			convertView.setTag(holder);
		} else {
			holder = (SharedViewHolder) convertView.getTag();
		}

		holder.photo1.setImageURI(Uri.parse(this.members.get(position)
				.getHEADPIC()));

		String name = this.members.get(position).getUSERNAME();
		if (name != null && !"".equals(name)) {
			holder.name1.setText(context, name.trim());
		} else {
			holder.name1.setText("用户");
		}

		String des = this.members.get(position).getDES();
		if (des != null && !"".equals(des)) {
			holder.name2.setText(context, des.trim());
		} else {
			holder.name2.setText("暂无心情");
		}

		// Sex selects between two fixed pairs of resource URIs for photo4 and photo5; a missing
		// sex uses the same pair as the male value.
		String sex = this.members.get(position).getSEX();
		if (sex != null && !"".equals(sex)) {
			if (sex.equals("男")) {
				holder.photo4.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/2130838145"));
				holder.photo5.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/2130838146"));
			} else {
				holder.photo4.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/2130838185"));
				holder.photo5.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/2130838183"));
			}
		} else {
			holder.photo4.setImageURI(Uri
					.parse("res://com.talvorix.thesocialmovie/2130838145"));
			holder.photo5.setImageURI(Uri
					.parse("res://com.talvorix.thesocialmovie/2130838146"));
		}

		String birthday = this.members.get(position).getBIRTHDAY();
		if (birthday != null && !"".equals(birthday)) {
			// Dashes become slashes before the deprecated Date(String) parse, which the
			// SuppressWarnings on getView covers; an unparsable birthday throws
			// IllegalArgumentException.
			Date date = new Date(birthday.replaceAll("-", "/"));
			holder.title.setText(Utils.getAge(date));
		} else {
			holder.title.setText("");
		}

		// A new pair of listeners on each bind keeps each row's callbacks tied to its current
		// position.
		clickListener = new ManageMemberClickListener(this, position);
		longClickListener = new PositionLongClickListener(this, position);
		holder.photo1.setOnClickListener(clickListener);
		holder.photo1.setOnLongClickListener(longClickListener);
		// 0: 普通成员, 1: 房主
		switch (this.members.get(position).getISOWNER()) {
		case 0:
			holder.photo3.setVisibility(View.GONE);
			// photo2 shares the click listener, whose photo2 branch opens a private chat; it is
			// shown only when fragment.isOwner() returns true.
			if (!fragment.isOwner()) {
				holder.photo2.setVisibility(View.GONE);
			} else {
				holder.photo2.setVisibility(View.VISIBLE);
				holder.photo2.setOnClickListener(clickListener);
			}
			break;
		case 1:
			holder.photo3.setVisibility(View.VISIBLE);
			holder.photo2.setVisibility(View.GONE);
			break;
		// Unknown owner values leave photo2 and photo3 as the recycled row last had them.
		default:
			break;
		}

		return convertView;

	}

}
