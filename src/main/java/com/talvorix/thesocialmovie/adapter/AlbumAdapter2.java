/*
 * Feeds a grid of album thumbnails, each cell a square of actualImageSize pixels per side built
 * from item_photo_2. getView reuses recycled cells through an AlbumViewHolder3 kept in the view
 * tag, then loads the item's thumbnail URL or a bundled placeholder drawable. Each bind attaches a
 * fresh AlbumClickListener, which reads albums and context back from this adapter to decide what a
 * tap does.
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
import com.talvorix.thesocialmovie.pojo.AlbumObject;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends BaseAdapter{
	
	/**
	 * Package-visible so AlbumClickListener can look up the tapped item; the constructor keeps the
	 * caller's list itself, so changes to it show on the next refresh.
	 */
	List<AlbumObject> albums = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
	private ViewGroup.LayoutParams itemLayoutParams;

	public AlbumAdapter2(Context context,List<AlbumObject> albums,int actualImageSize) {
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.albums=albums;
		itemLayoutParams = new AbsListView.LayoutParams(actualImageSize, actualImageSize);
	}
	
	public int getCount() {
		return albums.size();
	}

	public Object getItem(int position) {
		return albums.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumViewHolder3 holder;
		if (convertView == null) {
			holder = new AlbumViewHolder3(this);
			convertView = inflater.inflate(R.layout.item_photo_2, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder3) convertView.getTag();
		}
		// For an id of -1 no image is set at all, so a recycled cell keeps whatever it last
		// showed.
		if(albums.get(position).getId()!=-1){
			if(albums.get(position).getThumburl()!=null){
				holder.image.setImageURI(Uri.parse(albums.get(position).getThumburl()));
			}else {
				holder.image.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/" + R.drawable.placeholder));
			}
		}
		// Set on every bind, so recycled cells are also forced back to the square size.
		convertView.setLayoutParams(itemLayoutParams);
		holder.image.setOnClickListener(new AlbumClickListener(this,position));
		return convertView;
	}
}
