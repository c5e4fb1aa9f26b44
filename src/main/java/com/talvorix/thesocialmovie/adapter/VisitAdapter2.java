/*
 * Binds profile visits to item_visit_2 rows showing avatar, name, sex icon, age, visit time and a
 * background that marks new visits. Views are cached in a VisitViewHolder2 kept in the row tag.
 * Age and time formatting are handed to Utils, which gets a Date parsed from the birthday text and
 * the visit time turned into a string.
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
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;

import java.util.Date;
import java.util.List;

public class VisitAdapter2 extends BaseAdapter {
	private List<VisitObject> visits;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Scratch field reused by every row for the parsed birthday; it only holds the value of the
     * most recent getView that had a birthday.
     */
    private Date birthDate;

	public VisitAdapter2(Context context, List<VisitObject> visits){
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.visits = visits;
	}
	
	/**
	 * Empties the caller's list in place, as the adapter holds that same list; no observers are
	 * notified here, so the list view updates only when the caller calls notifyDataSetChanged.
	 */
	public void clear() {
		if (null != visits && visits.size() > 0)
			visits.clear();
	}

	public int getCount() {
		return visits.size();
	}

	public Object getItem(int position) {
		return visits.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final VisitViewHolder2 holder;
		if (convertView == null){
			holder = new VisitViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_visit_2, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
			holder.sexIcon=(ImageView) convertView.findViewById(R.id.sex);
			holder.nameView=(NameViewWithEmoji) convertView.findViewById(R.id.nameView);
			holder.ageText=(TextView) convertView.findViewById(R.id.age);
			holder.visitTimeText=(TextView) convertView.findViewById(R.id.visit_time);
			convertView.setTag(holder);
		}else {
			holder=(VisitViewHolder2) convertView.getTag();
		}
		holder.avatar.setImageURI(Uri.parse(visits.get(position).getHEADPICTHUMB()));
		String name = visits.get(position).getUSERNAME();
		// Null or empty names fall back to an empty text instead of going through the emoji-aware
		// setText that takes the context.
		if (null != name && !"".equals(name))
			holder.nameView.setText(context, name);
		else
			holder.nameView.setText("");
		// Any value other than the one fixed sex string, including an empty one, gets the female
		// icon.
		if (visits.get(position).getSEX().equals("男"))
			holder.sexIcon.setImageResource(R.drawable.male);
		else
			holder.sexIcon.setImageResource(R.drawable.female);
		String birthday = visits.get(position).getBIRTHDAY();
		if (null != birthday && !"".equals(birthday)) {
			// Each dash is replaced with a slash before the Date(String) constructor parses the
			// text, so a year-month-day birthday written with dashes is parsed in slash form.
			birthDate=new Date(birthday.replaceAll("-", "/"));
			// Utils.getAge computes the age from the parsed Date, and a fixed age suffix is
			// appended to its result.
			holder.ageText.setText(Utils.getAge(birthDate)+"岁");
		} else {
			holder.ageText.setText("");
		}
		// Concatenating with an empty string turns the visit time value into text before
		// Utils.strToDate formats it.
		holder.visitTimeText.setText(Utils.strToDate(""+visits.get(position).getVISITETIME()));
		// new visits get a highlighted background
		if(visits.get(position).isIsnew()){
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.divier_visit));
		}else {
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.item_other_bg));
		}
		return convertView;
	}
}
