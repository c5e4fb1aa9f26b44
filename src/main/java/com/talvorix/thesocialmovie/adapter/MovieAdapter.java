/*
 * Shows MovieObject entries as rows of item_movie_select, each with a poster image, a name and a
 * comment. The three views are cached in a MovieViewHolder held as the row tag. The context is
 * used only to get the inflater and is not stored.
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
import com.talvorix.thesocialmovie.pojo.MovieObject;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MovieObject> movies = new ArrayList<MovieObject>();

	public MovieAdapter(Context context, List<MovieObject> list) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is used directly, so any change to it appears on the next bind; it
		// must not be null.
		movies = list;
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieViewHolder holder;
		if (convertView == null) {
			holder = new MovieViewHolder(this);
			convertView = inflater.inflate(R.layout.item_movie_select, null);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.movie_photo);
			holder.name = (TextView) convertView.findViewById(R.id.movie_name);
			holder.message = (TextView) convertView.findViewById(R.id.movie_comment);
			convertView.setTag(holder);
		} else {
			holder = (MovieViewHolder) convertView.getTag();
		}
		// There is no null check here, so every entry and its photo string must be non-null before
		// Uri.parse is called.
		holder.photo.setImageURI(Uri.parse(movies.get(position).getSPHOTO()));
		holder.name.setText(movies.get(position).getNAME());
		holder.message.setText(movies.get(position).getMSG());
		return convertView;
	}

}
