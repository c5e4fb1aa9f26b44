/*
 * Binds the current user's invites to rows built from item_my_invate, caching the child views in
 * an InviteViewHolder3 kept as the row's tag. Each bind shows the title, avatar, area, poster
 * name, sex, age from the birthday, invite time, required gender, payment type, place and a status
 * badge. It then sets one InviteClickListener2 on both the avatar and the whole row container. The
 * listener reads invites and context back from this adapter, so both fields stay package-visible.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InviteAdapter3 extends BaseAdapter {

	private LayoutInflater inflater;
	List<InviteList> invites = new ArrayList<InviteList>();
	Context context;
	private InviteClickListener2 clickListener;
	private Date date;

	public InviteAdapter3(Context context,List<InviteList> list) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference; clearData empties it and then drops the
		// reference.
		invites = list;
	}
	public void clearData() {
		if (invites.size() > 0) {
			invites.clear();
		}	
		invites = null;
	}
	@Override
	public int getCount() {
		return invites.size();
	}

	@Override
	public Object getItem(int position) {
		return invites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder3 holder;
		if (convertView == null) {
			holder = new InviteViewHolder3(this);
			convertView = inflater.inflate(
					R.layout.item_my_invate, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.container);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.invite_avatar);

			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.invite_overdue_icon);

			holder.titleView = (TextViewWithEmoji) convertView
					.findViewById(R.id.invite_title_message);
			holder.userNameView = (TextViewWithEmoji) convertView
					.findViewById(R.id.his_name_text);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.sex_icon);
			holder.ageText = (TextView) convertView.findViewById(R.id.age_text);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.his_area_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.invite_time_text);
			holder.genderText = (TextView) convertView
					.findViewById(R.id.require_gender_text);
			holder.payText = (TextView) convertView
					.findViewById(R.id.require_need_money);
			holder.placeText = (TextView) convertView
					.findViewById(R.id.movie_place_text);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder3) convertView.getTag();
		}
		if (invites.get(position) != null) {
			holder.titleView.setText(context ,invites.get(position).getINVITETITLE());
			String headPicString = invites.get(position).getHEADPICTHUMB();
			if (headPicString != null) {
				holder.avatar.setImageURI(Uri.parse(headPicString));
			}
			// 需求定位
			String areaString = invites.get(position).getLASTAREA();
			// An area that is null or empty shows the placeholder.
			if (areaString != null &&!areaString.equals("")) {
				holder.areaText.setText(areaString);
			}else{
				holder.areaText.setText("未获取");
			}
			// The literal area "null,null" also maps to the placeholder; any other non-empty area
			// is shown as it is.
			if (areaString != null && !areaString.equals("")) {
				if (areaString.equals("null,null")) {
					holder.areaText.setText("未获取");
				} else {
					holder.areaText.setText(areaString);
				}
			}

			holder.userNameView
					.setText(context ,invites.get(position).getUSERNAME());

			// getSEX is called without a null check, so each invite must carry a sex; any value
			// but "男" is styled as female.
			if (invites.get(position).getSEX().equals("男")) {
				holder.sexIcon.setBackgroundResource(R.drawable.ic_boy);
				holder.ageText.setTextColor(context.getResources().getColor(
						R.color.blue_age));
			} else {
				holder.sexIcon.setBackgroundResource(R.drawable.ic_girl);
				holder.ageText.setTextColor(context.getResources().getColor(
						R.color.red_age));
			}
			// Dashes are swapped for slashes so the deprecated Date(String) parser accepts the
			// value: a yyyy-MM-dd birthday becomes yyyy/MM/dd. Utils.getAge then turns the Date
			// into the age text.
			String birthday = invites.get(position).getBIRTHDAY();
			birthday = birthday.replaceAll("-", "/");
			date = new Date(birthday);
			holder.ageText.setText(Utils.getAge(date));
			// The invite time is turned into a string by appending "" before
			// Utils.strToDateLongTwo formats it.
			holder.timeText.setText(Utils.strToDateLongTwo(invites.get(
					position).getINVITETIME()
					+ ""));
			// Required gender codes: 0 is any, 1 is male and 2 is female. Other codes leave the
			// previous text in place.
			switch (invites.get(position).getINVITEGENDER()) {
			case 0:
				holder.genderText.setText("不限");
				break;
			case 1:
				holder.genderText.setText("男");
				break;
			case 2:
				holder.genderText.setText("女");
				break;

			default:
				break;
			}
			// Pay type codes: 1 means the poster buys the ticket, 2 means the cost is split, and 3
			// means the other side buys. Unknown codes leave the text unchanged.
			switch (invites.get(position).getINVITEPAYTYPE()) {
			case 1:
				holder.payText.setText("我买票");
				break;
			case 2:
				holder.payText.setText("AA制");
				break;
			case 3:
				holder.payText.setText("你买票");
				break;
			default:
				break;
			}
			holder.placeText.setText(invites.get(position).getINVITEPLACE());

			// 状态显示
			if (invites.get(position).isEXPIRE()) {
				if (invites.get(position).getSTATUS() == 3) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon
							.setBackgroundResource(R.drawable.icon_over_normal);
				}else {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon
					.setBackgroundResource(R.drawable.icon_start_normal);
				}
	
			} else {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon
						.setBackgroundResource(R.drawable.icon_over_normal);
			}
			// One listener serves both the avatar and the container, and it tells them apart by
			// view id.
			clickListener = new InviteClickListener2(
					InviteAdapter3.this, position);
			holder.avatar.setOnClickListener(clickListener);
			holder.container.setOnClickListener(clickListener);

		}
		return convertView;
	}


}
