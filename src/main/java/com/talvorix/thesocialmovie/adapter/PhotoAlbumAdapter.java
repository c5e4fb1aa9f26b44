/*
 * Lists local photo albums. Each row shows a cover image that AQuery loads from a file path, plus
 * the album name and photo count. getView inflates photo_album_item only when no view is offered
 * for reuse and keeps the three child views in an AlbumViewHolder2 tag. It rebinds all three on
 * every call, so a reused row shows the new album.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.PhotoAibum;

import java.io.File;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {
	private List<PhotoAibum> albums;
	private LayoutInflater inflater;
	/**
	 * One AQuery instance, bound to the constructor's context, loads every cover.
	 */
	private com.androidquery.AQuery imageLoader;

	public PhotoAlbumAdapter(List<PhotoAibum> albums, Context context) {
		imageLoader = new com.androidquery.AQuery(context);
		this.albums = albums;
		this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return this.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder2 holder = null;
		
		if (convertView == null) {
			holder = new AlbumViewHolder2(this);
			convertView = inflater.inflate(R.layout.photo_album_item, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_album_cover);
			holder.albumName = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.photoCount = (TextView) convertView.findViewById(R.id.tv_photo_count);
			convertView.setTag(holder);
		}else{
			holder = (AlbumViewHolder2) convertView.getTag();
		}
		
		// getPhotoID is used as the cover's file path. AQuery's image(File, 300) loads it scaled
		// toward a 300 pixel target width, which keeps large photos from being decoded at full
		// size.
		File imageFile = new File(this.albums.get(position).getPhotoID());
		((com.androidquery.AQuery)imageLoader.id(holder.cover)).image(imageFile,300);
		holder.albumName.setText(this.albums.get(position).getName());
		holder.photoCount.setText(this.albums.get(position).getCount());
		
		return convertView;
	}
	
	
	
}
