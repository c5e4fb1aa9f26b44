/*
 * Binds a list of FriendsObject entries to list rows built from item_list_home, caching each row's
 * child views in a FriendViewHolder2 stored as the view's tag. Each bind fills the avatar, name,
 * age, mood text, distance, last login time, sex and level from the entry. It then attaches a
 * FriendClickListener2 carrying the row position, so a tap on the avatar reaches
 * MovieWantsActivity. The caller's list is kept by reference, so clearList empties the caller's
 * list too.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter3 extends BaseAdapter {

	/**
	 * Package-visible so FriendClickListener2 can cast it to MovieWantsActivity; getView also uses
	 * it for resources and for the emoji views.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<FriendsObject> friends = new ArrayList<FriendsObject>();
	/**
	 * Shown for a row without a coordinate.
	 */
	private String distance = "未获取";
	public FriendsAdapter3(Context context, List<FriendsObject> list) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list must not be null, because getCount calls size on it.
		friends = list;
	}
	public void clearList() {
		if (friends.size() > 0) {
		friends.clear();
		}
	}
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder2 holder;
		if (convertView == null) {
			holder = new FriendViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_list_home, null);
			holder.nameView = (NameViewWithEmoji) convertView.findViewById(R.id.name_text);
			holder.ageText = (TextView) convertView.findViewById(R.id.age_text);
			holder.distanceText = (TextView) convertView.findViewById(R.id.squray_age_distance);
			holder.timeText = (TextView) convertView.findViewById(R.id.squray_age_time);
			holder.desView = (TextViewWithEmoji) convertView.findViewById(R.id.squray_age_despre);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_icon);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.squray_age_level);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder2) convertView.getTag();
		}
		if (friends.get(position) != null) {
			holder.avatar.setImageURI(Uri.parse(friends.get(position).getHEADPICTHUMB()));
			
			String remark = friends.get(position).getREMARKNAME();
			String name;
			// A non-empty remark name takes precedence over the user name; a null or "" remark
			// falls back to the user name.
			if (remark == null || "".equals(remark)) name = friends.get(position).getUSERNAME();
			else name = remark;
			holder.nameView.setText(context, name);
			
			holder.ageText.setText(friends.get(position).getAGE() + "岁");
			
			String desString = friends.get(position).getDES();
			if (desString == null || "".equals(desString))
				holder.desView.setText("暂无心情");
			else
				holder.desView.setText(context,desString);
		
			//计算距离
			String lastCoordString = friends.get(position).getLASTCOORD();
			// Starts from the placeholder and computes a distance from the current user's state
			// only when the entry has a non-empty last coordinate.
			String distanceText = distance;
			if (lastCoordString != null && !"".equals(lastCoordString)) {
				distanceText = Utils.calDistance(UserStateUtil
						.getInstace(context), lastCoordString);
			}
			holder.distanceText.setText(distanceText);
			
			// A failure while formatting the last login time is printed and swallowed, so the sex
			// and level still bind.
			try {
				String timeString = friends.get(position).getLASTLOGINTIME();
				holder.timeText.setText(Utils.countDateString(timeString, 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any sex value other than "男", including null, gets the girl icon and colour.
			if ("男".equals(friends.get(position).getSEX())) {
				holder.sexIcon.setImageResource(R.drawable.ic_boy);
				holder.ageText.setTextColor(context.getResources().getColor(R.color.age_boy));
			} else {
				holder.sexIcon.setImageResource(R.drawable.ic_girl);
				holder.ageText.setTextColor(context.getResources().getColor(R.color.age_girl));
			}
			int level = friends.get(position).getLEVEL();
			// Levels start at 1, so level 3 uses icon_level[2]; level 0 leaves the icon as it is.
			if (level != 0) {
				holder.levelIcon
						.setImageResource(Constants.icon_level[level - 1]);
			}
			// A new listener is made on every bind, so a recycled avatar reports this row's
			// position.
			holder.avatar.setOnClickListener(new FriendClickListener2(FriendsAdapter3.this,position));
		}
		return convertView;
	}

	
}
