/*
 * Turns VisitObject entries into rows of item_movie_want, each showing only the visitor's avatar
 * thumbnail. The image view is cached in a VisitViewHolder set as the row tag. getCount and
 * getItem read the caller's list directly, and getItemId returns the position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.VisitObject;

import java.util.ArrayList;
import java.util.List;

public class VisitAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<VisitObject> visits = new ArrayList<VisitObject>();
	public VisitAdapter(Context context,List<VisitObject> list) {
		this.context = context;
		visits = list;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return visits.size();
	}

	@Override
	public Object getItem(int position) {
		return visits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitViewHolder holder;
		if (convertView == null) {
			holder = new VisitViewHolder(this);
			// Inflated with a null parent, so the layout's root layout parameters are not taken
			// from the list view.
			convertView  = inflater.inflate(R.layout.item_movie_want, null);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.user_visit_head_image);
			convertView.setTag(holder);
		} else {
			holder = (VisitViewHolder) convertView.getTag();
		}
		// Each entry and its thumbnail string must be non-null, because Uri.parse is called
		// without a check.
		holder.photo.setImageURI(Uri.parse(visits.get(position).getHEADPICTHUMB()));
		return convertView;
	}

}
