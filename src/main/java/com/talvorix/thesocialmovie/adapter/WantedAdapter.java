/*
 * Lists MyWanted movies in item_wanted_2 rows showing poster, title, director, cast, genre and
 * release date, recycling rows through a WantedViewHolder kept in the view tag. Every text field
 * follows one pattern: a non-empty value is shown after a fixed label, while a null or empty one
 * shows that label with a fixed placeholder. Because each field is always written, a recycled row
 * never keeps text from its previous item.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.MyWanted;

import java.util.ArrayList;
import java.util.List;

public class WantedAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; clear empties that same list in place.
	 */
	private List<MyWanted> wanteds = new ArrayList<MyWanted>();
	private LayoutInflater inflater;

	public WantedAdapter(Context context, List<MyWanted> wanteds) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.wanteds = wanteds;
	}
	
	/**
	 * Skips the call on a null or already empty list; it does not notify observers, so the caller
	 * must call notifyDataSetChanged for the list view to update.
	 */
	public void clear() {
		if (null != wanteds && wanteds.size() > 0)
			wanteds.clear();
	}

	public int getCount() {
		return wanteds.size();
	}

	public Object getItem(int position) {
		return wanteds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final WantedViewHolder holder;
		if (convertView == null) {
			holder = new WantedViewHolder(this);
			convertView = inflater.inflate(R.layout.item_wanted_2, null);
			holder.poster = (SimpleDraweeView) convertView.findViewById(R.id.poster);
			holder.nameText = (TextView) convertView.findViewById(R.id.MOVIENAME);
			holder.directorText = (TextView) convertView.findViewById(R.id.director);
			holder.actorText = (TextView) convertView.findViewById(R.id.actores);
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.releaseDateText = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (WantedViewHolder) convertView.getTag();
		}
		String photo = wanteds.get(position).getSPHOTO();
		// A null poster URL is passed on as a null Uri rather than handed to Uri.parse.
		holder.poster.setImageURI(photo != null ? Uri.parse(photo) : null);
		String name = wanteds.get(position).getNAME();
		if (name != null && !"".equals(name)) {
			// The title is wrapped in book-title brackets, so a name X is shown as 《X》.
			holder.nameText.setText("《" + name + "》");
		} else {
			holder.nameText.setText("暂无");
		}
		String director = wanteds.get(position).getDIRECTOR();
		if (director != null && !"".equals(director)) {
			holder.directorText.setText("导演：" + director);
		} else {
			holder.directorText.setText("导演：暂无");
		}
		// The cast comes from the MP field and is shown after its own fixed label.
		String actors = wanteds.get(position).getMP();
		if (actors != null && !"".equals(actors)) {
			holder.actorText.setText("主演：" + actors);
		} else {
			holder.actorText.setText("主演：暂无");
		}
		String sort = wanteds.get(position).getSORT();
		if (sort != null && !"".equals(sort)) {
			holder.typeText.setText("类型：" + sort);
		} else {
			holder.typeText.setText("类型 ：暂无");
		}
		// The release date text is shown exactly as stored, with no parsing or reformatting.
		String releaseDate = wanteds.get(position).getSHOWDATE();
		if (releaseDate != null && !"".equals(releaseDate)) {
			holder.releaseDateText.setText("上映日期：" + releaseDate);
		} else {
			holder.releaseDateText.setText("上映日期：暂无");
		}
		return convertView;
	}
}
