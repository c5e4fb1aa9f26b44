/*
 * Shows a grid of photo thumbnails in square cells of actualImageSize pixels, built from
 * item_photo_2 and recycled through a PhotoViewHolder2 stored in the view tag. Each bind loads the
 * item's THUMBURL into the cell and attaches a new PhotoClickListener2, which reads mode and
 * context back from this adapter.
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

public class PhotoGridAdapter2 extends BaseAdapter{
	
	private List<PhotoObject> photos = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
	/**
	 * Never read by this adapter itself; PhotoClickListener2 passes it unchanged to openPhotos on
	 * every tap.
	 */
	int mode;
	private ViewGroup.LayoutParams itemLayoutParams;

	public PhotoGridAdapter2(Context context,int mode,List<PhotoObject> photos,int actualImageSize) {
		this.context=context;
		this.mode=mode;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.photos=photos;
		itemLayoutParams = new AbsListView.LayoutParams(actualImageSize, actualImageSize);
	}
	
	public int getCount() {
		return photos.size();
	}

	public Object getItem(int position) {
		return photos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoViewHolder2 holder;
		if (convertView == null) {
			holder = new PhotoViewHolder2(this);
			convertView = inflater.inflate(R.layout.item_photo_2, null);
			// Layout params are applied only when a cell is first inflated; recycled cells keep
			// the ones set here.
			convertView.setLayoutParams(itemLayoutParams);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder2) convertView.getTag();
		}
		holder.image.setImageURI(Uri.parse(photos.get(position).getTHUMBURL()));
		// A new listener per bind carries the current position, since a recycled cell may now show
		// a different photo.
		holder.image.setOnClickListener(new PhotoClickListener2(this,position));
		return convertView;
	}
}
