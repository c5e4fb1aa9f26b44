/*
 * Binds a list of MyJoinuser entries to rows built from item_my_invite_apply, caching the child
 * views in a JoinUserViewHolder kept as the row's tag. Each bind shows the avatar, name, age from
 * the birthday, mood text, area, last login time and a sex icon. It also sets the action button's
 * state from canJoin, mode and the user's ISCHOICE value. The mode and canJoin fields are set from
 * outside and read on every bind, and JoinUserClickListener reads mode, users and context back
 * from this adapter.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.MyJoinuser;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class JoinUserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<MyJoinuser> users = new ArrayList<MyJoinuser>();
	Context context;
	private JoinUserClickListener clickListener;
	private Date date;
	/**
	 * Shown for a row whose user has no area.
	 */
	private String lastArea = "未获取";
	/**
	 * Passed to PicUtil.setImage for the sex icons; clearData empties it along with the user list.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Read by JoinUserClickListener: 0 makes the button confirm the applicant, and any other value
	 * dials the phone. A value of 3 also disables the button in getView.
	 */
	int mode = 0;
	/**
	 * Boxed, so passing null to setCanJoin would make the unboxing in getView throw.
	 */
	private Boolean canJoin = false;

	public JoinUserAdapter(Context context, List<MyJoinuser> list) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		users = list;
	}

	public void clearData() {
		bitmapCache.clear();
		if (users.size() != 0) {
			users.clear();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setCanJoin(Boolean canjoin) {
		this.canJoin = canjoin;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JoinUserViewHolder holder;
		if (convertView == null) {
			holder = new JoinUserViewHolder(this);
			convertView = inflater
					.inflate(R.layout.item_my_invite_apply, null);
			holder.nameView = (TextViewWithEmoji) convertView
					.findViewById(R.id.name_text);
			holder.ageText = (TextView) convertView.findViewById(R.id.age_text);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.squray_age_distance);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.squray_age_time);
			holder.desView = (TextViewWithEmoji) convertView
					.findViewById(R.id.squray_age_despre);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.avatar_icon);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.sex_icon);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.squray_join_button);
			convertView.setTag(holder);
		} else {
			holder = (JoinUserViewHolder) convertView.getTag();
		}
		if (users.get(position) != null) {
			String headPicString = users.get(position).getHEADPICTHUMB();
			if (headPicString != null) {
				holder.avatar.setImageURI(Uri.parse(headPicString));
			}
			holder.nameView.setText(context, users.get(position).getUSERNAME());
			String birthDay = users.get(position).getBIRTHDAY();
			// Dashes become slashes so the deprecated Date(String) constructor can parse the
			// birthday; getBIRTHDAY must not return null.
			birthDay = birthDay.replaceAll("-", "/");
			date = new Date(birthDay);
			holder.ageText.setText(Utils.getAge(date));
			holder.desView
					.setText(context, users.get(position).getDES());

			String lastareaString = users.get(position).getLASTAREA();
			if (lastareaString != null && !"".equals(lastareaString)) {
				holder.areaText.setText(lastareaString);
			} else {
				holder.areaText.setText(lastArea);
			}
			// The button is enabled only while canJoin is true and mode is not 3. ISCHOICE 0 sets
			// the confirm label and the normal background, and 1 sets the call label; other values
			// change no text.
			if (canJoin && mode != 3) {
				holder.actionButton.setEnabled(true);
				if (users.get(position).getISCHOICE() == 0) {
					holder.actionButton
							.setBackgroundResource(R.drawable.btn_invate_normal);
					holder.actionButton.setText("确认");
				}
				if (users.get(position).getISCHOICE() == 1) {
					holder.actionButton.setText("拨打电话");
				}
			} else if (!canJoin || mode == 3) {
				holder.actionButton.setEnabled(false);
				holder.actionButton.setText("已过期");
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_invate_pressed);
			}
			try {
				// LASTLOGINTIME is concatenated with "" before formatting; a formatting failure is
				// printed and the sex icon still binds.
				holder.timeText.setText(Utils.countDateString(users.get(position)
						.getLASTLOGINTIME()
						+ "", 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The sex icons go through PicUtil.setImage with the shared cache; any value but "男"
			// counts as female.
			if (users.get(position).getSEX().equals("男")) {
				holder.sexIcon.setBackgroundDrawable(new BitmapDrawable(
						PicUtil.setImage(context,
								bitmapCache, R.drawable.ic_boy)));
				holder.ageText.setTextColor(context.getResources().getColor(
						R.color.blue_age));
			} else {
				holder.sexIcon.setBackgroundDrawable(new BitmapDrawable(
						PicUtil.setImage(context,
								bitmapCache, R.drawable.ic_girl)));
				holder.ageText.setTextColor(context.getResources().getColor(
						R.color.red_age));
			}
		}

		// Set outside the null check, so even a null entry's row gets a listener with this
		// position.
		clickListener = new JoinUserClickListener(this, position);
		holder.avatar.setOnClickListener(clickListener);
		holder.actionButton.setOnClickListener(clickListener);
		return convertView;
	}
}
