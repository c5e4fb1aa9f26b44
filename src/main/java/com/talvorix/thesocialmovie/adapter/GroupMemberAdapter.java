/*
 * Binds a list of group members to ListView rows for a LivingHallMembersFragment. getView inflates
 * item_groupchat_member only for rows that are not recycled, and caches the child views in a
 * GroupMemberViewHolder stored as the row's tag. On every bind it fills the avatar, name, mood
 * text, sex badges, age and owner badge from the member at that position. Taps and long presses on
 * the avatar go to new listener objects, which call back into the fragment with the row position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.LivingHallMembersFragment;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * Set by casting the constructor's Fragment argument, so only a LivingHallMembersFragment
	 * works here; the listeners reach it through this package-visible field.
	 */
	LivingHallMembersFragment fragment;

	private Context context;
	private LayoutInflater inflater;
	private List<GroupMember> members = new ArrayList<GroupMember>();
	/**
	 * These hold only the listeners made by the latest getView call; each row keeps its own
	 * instances.
	 */
	private GroupMemberClickListener clickListener;
	private GroupMemberLongClickListener longClickListener;

	public GroupMemberAdapter(Context context, List<GroupMember> members,
			Fragment fragment) {
		this.context = context;
		// The caller's list is kept by reference and replaces the initial empty list, so
		// clearMembers empties the caller's list too.
		this.members = members;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = (LivingHallMembersFragment) fragment;
	}

	/**
	 * Empties the list but does not call notifyDataSetChanged, so the caller must refresh the view
	 * afterwards.
	 */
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder holder;
		// A null convertView means a new row must be inflated; otherwise the holder tagged on
		// first inflation is reused and only the data is bound again.
		if (convertView == null) {
			holder = new GroupMemberViewHolder(this);
			convertView = inflater.inflate(R.layout.item_groupchat_member, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.avatar);
			holder.nameText = (NameViewWithEmoji) convertView
					.findViewById(R.id.title);
			holder.descText = (NameViewWithEmoji) convertView
					.findViewById(R.id.desc);
			holder.sexBadge = (ImageView) convertView.findViewById(R.id.photo4);
			holder.sexBadgeAlt = (SimpleDraweeView) convertView.findViewById(R.id.photo5);
			holder.ageText = (TextView) convertView.findViewById(R.id.text1);
			holder.ownerBadge = (ImageView) convertView
					.findViewById(R.id.v2_photo3);

			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder) convertView.getTag();
		}

		holder.avatar.setImageURI(Uri.parse(this.members.get(position)
				.getHEADPIC()));

		String name = this.members.get(position).getUSERNAME();
		// Names that are present are trimmed and set through the context-aware setter; null or
		// empty names show a generic user label instead.
		if (name != null && !"".equals(name)) {
			holder.nameText.setText(context, name.trim());
		} else {
			holder.nameText.setText("用户");
		}

		String des = this.members.get(position).getDES();
		if (des != null && !"".equals(des)) {
			holder.descText.setText(context, des.trim());
		} else {
			holder.descText.setText("暂无心情");
		}

		// Any non-empty value other than the male string picks the girl badges, and a missing sex
		// falls back to the boy badges.
		String sex = this.members.get(position).getSEX();
		if (sex != null && !"".equals(sex)) {
			if (sex.equals("男")) {
				holder.sexBadge.setBackgroundResource(R.drawable.ic_boy_invite);
				holder.sexBadgeAlt.setBackgroundResource(R.drawable.ic_boy_invite_right);

			} else {
				holder.sexBadge.setBackgroundResource(R.drawable.ic_gril_invite);
				holder.sexBadgeAlt.setBackgroundResource(R.drawable.ic_girl_invite_right);
			}
		} else {
			holder.sexBadge.setBackgroundResource(R.drawable.ic_boy_invite);
			holder.sexBadgeAlt.setBackgroundResource(R.drawable.ic_boy_invite_right);

		}

		String birthday = this.members.get(position).getBIRTHDAY();
		if (birthday != null && !"".equals(birthday)) {
			// Dashes become slashes before parsing, e.g. "1990-05-20" becomes "1990/05/20". An
			// unparsable value makes Date(String) throw IllegalArgumentException. An empty
			// birthday clears the age text.
			Date date = new Date(birthday.replaceAll("-", "/"));
			holder.ageText.setText(Utils.getAge(date));
		} else {
			holder.ageText.setText("");
		}

		// 0: 普通成员, 1: 房主
		switch (this.members.get(position).getISOWNER()) {

		case 0:
			holder.ownerBadge.setVisibility(View.GONE);
			break;
		case 1:
			holder.ownerBadge.setVisibility(View.VISIBLE);

			break;
		// Other owner values leave the badge visibility as the recycled row last had it.
		default:
			break;
		}

		// New listeners are built on each bind, so a recycled row reports its current position and
		// not the one it was first created for.
		clickListener = new GroupMemberClickListener(this, position);
		longClickListener = new GroupMemberLongClickListener(this, position);
		holder.avatar.setOnClickListener(clickListener);
		holder.avatar.setOnLongClickListener(longClickListener);

		return convertView;

	}

}
