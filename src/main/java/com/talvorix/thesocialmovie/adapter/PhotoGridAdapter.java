/*
 * Backs a photo picker grid. Position 0 is a special cell drawn from an in-memory bitmap, and
 * every later cell is a local file loaded through AQuery. Each later cell shows a checked or
 * unchecked icon and, when selected, a shading mask. Both come from PhotoItem.isSelect on every
 * bind, so reused cells follow the current selection. The first cell never shows the check icon or
 * the mask.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.PhotoItem;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private List<PhotoItem> photos;
	private LayoutInflater inflater;
	private Context context;
	private com.androidquery.AQuery imageLoader;

	public PhotoGridAdapter(Context context, List<PhotoItem> photos) {
		this.context = context;
		this.photos = photos;
		imageLoader = new com.androidquery.AQuery(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Typed accessor that getItem also uses, so callers can take the PhotoItem without a cast.
	 */
	public PhotoItem getPhoto(int position) {
        return this.photos.get(position);
    }
	
	@Override
	public int getCount() {
		return this.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoGridViewHolder holder = null;

		if (convertView == null) {
			holder = new PhotoGridViewHolder(this);

			convertView = inflater.inflate(R.layout.photo_item, null);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.iv_photo_item);
			holder.mask = (ImageView) convertView
					.findViewById(R.id.iv_photo_mask);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_check_icon);
			// New cells start unchecked, with the mask drawable loaded but hidden. The binding
			// below sets both again for every position.
			holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.iv_not_check));
			holder.mask.setImageDrawable(this.context.getResources().getDrawable(R.drawable.shade_of_cards));
			holder.mask.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}
		
		
		// Position 0 takes its picture from getBit rather than from a file path. Every other
		// position is loaded from getPath at a 300 pixel target width.
		if(position == 0){
			holder.photo.setImageBitmap(this.photos.get(position).getBit());
		}else{
			File imageFile = new File(this.photos.get(position).getPath());
			((com.androidquery.AQuery)imageLoader.id(holder.photo)).image(imageFile,300);
		}
		
		
		// Selection is applied again on each bind, because a reused cell may have shown a selected
		// photo before.
		if (position != 0){
			if (!this.photos.get(position).isSelect()){
				holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.iv_not_check));
				holder.mask.setVisibility(View.GONE);
			}else{
				holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.iv_checked));
				holder.mask.setVisibility(View.VISIBLE);
			}
		}else{
			// The first cell clears the check icon and hides the mask, so a reused cell placed at
			// position 0 shows no selection state.
			holder.checkIcon.setImageBitmap(null);
			holder.mask.setVisibility(View.GONE);
		}

		return convertView;
	}	
	 
}
