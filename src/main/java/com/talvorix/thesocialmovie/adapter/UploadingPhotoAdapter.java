/*
 * Lays out the photos picked for upload as square cells, with type choosing layout and behaviour.
 * Type 0 inflates item_upload_photo and lets taps add or remove photos through
 * GroupNewTopicActivity; type 1 inflates item_upload_photo_fill and shows a check icon on filled
 * cells. Filled slots (is_have 1) show their bitmap through AQuery, others show the add drawable.
 * The two click listeners read uploads, type and context back from this adapter.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UploadingPhotoObject;
import com.talvorix.thesocialmovie.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class UploadingPhotoAdapter extends BaseAdapter{
	
	List<UploadingPhotoObject> uploads = new ArrayList<UploadingPhotoObject>();
    private LayoutInflater inflater;
    Context context;
	/**
	 * AQuery bound to the context, used only to put a bitmap or a drawable into a cell's image
	 * view.
	 */
	private com.androidquery.AQuery imageLoader;
	private ViewGroup.LayoutParams itemLayoutParams;
	/**
	 * Set once in the constructor; read here to pick the layout and the check icon's visibility,
	 * and by both click listeners to decide whether a tap acts.
	 */
	int type=-1;

	public UploadingPhotoAdapter(Context context,List<UploadingPhotoObject> uploads,int actualImageSize,int type) {
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.uploads=uploads;
		this.type=type;
		imageLoader = new com.androidquery.AQuery(context);
		itemLayoutParams = new AbsListView.LayoutParams(actualImageSize, actualImageSize);
	}
	
	public int getCount() {
		return uploads.size();
	}

	public Object getItem(int position) {
		return uploads.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final UploadingPhotoViewHolder holder;
		if (convertView == null) {
			holder = new UploadingPhotoViewHolder(this);
			if(type==0)
				convertView = inflater.inflate(R.layout.item_upload_photo, null);
			if(type==1)
				convertView = inflater.inflate(R.layout.item_upload_photo_fill, null);
			holder.image = (RoundAngleImageView) convertView.findViewById(R.id.image);
			holder.check=(ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (UploadingPhotoViewHolder) convertView.getTag();
		}
		if(uploads.get(position).getIs_have()==1){
			// A filled slot with a null bitmap is left as it was, so a recycled cell keeps its
			// earlier image and check state.
			if(uploads.get(position).getBitmap()!=null){
				if(type==1){
					holder.check.setVisibility(View.VISIBLE);
				}else {
					holder.check.setVisibility(View.GONE);
				}
				imageLoader.id(holder.image).image(uploads.get(position).getBitmap());
			}
		}else {
			// empty slot shows the "add" image
			holder.check.setVisibility(View.GONE);
			imageLoader.id(holder.image).image(R.drawable.add);
		}
		convertView.setLayoutParams(itemLayoutParams);
		// Both listeners are recreated on every bind so they hold the current position; their own
		// checks on type and is_have decide whether a tap does anything.
		holder.image.setOnClickListener(new UploadAddClickListener(this,position));
		holder.check.setOnClickListener(new UploadRemoveClickListener(this,position));
		return convertView;
	}
}
