/*
 * Shows PhotoObject thumbnails as square cells, loading each THUMBURL into a SimpleDraweeView.
 * Cells are recycled through a PhotoViewHolder stored in the view tag. Each bind sets a new
 * PhotoClickListener on the photo, so a tap opens the gallery at that cell's position.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.PhotoObject;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	private List<PhotoObject> photos = new ArrayList<PhotoObject>();
	Context context;
	private LayoutInflater inflater;
    private ViewGroup.LayoutParams itemParams;

	public PhotoAdapter(Context context, List<PhotoObject> list,int itemWidth) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		photos = list;
        // One shared AbsListView.LayoutParams of itemWidth by itemWidth, applied to every cell in
        // getView; an itemWidth of 200 gives 200 by 200 cells.
        itemParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}

	@Override
	public int getCount() {

		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder(this);
			// Inflated with no parent, so the root layout params from the XML are dropped and the
			// square params set below decide the cell size.
			convertView = inflater.inflate(R.layout.photo_item, null);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.photo);
			convertView.setTag(holder);
		}else{
			holder = (PhotoViewHolder) convertView.getTag();
		}
		holder.photo.setImageURI(Uri.parse(photos.get(position).getTHUMBURL()));
        convertView.setLayoutParams(itemParams);
		holder.photo.setOnClickListener(new PhotoClickListener(this,position));

		return convertView;
	}
}
