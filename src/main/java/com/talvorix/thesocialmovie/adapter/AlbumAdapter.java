/*
 * Grid adapter that shows a list of AlbumObject entries as square image cells. An entry whose id
 * is not -1 shows its thumbnail and gets an AlbumItemClickListener. An entry with id -1 is drawn
 * as an upload cell with an AlbumAddClickListener. Both listeners read this adapter's
 * package-visible context, albums and mode fields directly. The mode value decides which activity
 * the context is cast to when a cell is tapped.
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

public class AlbumAdapter extends BaseAdapter {

    Context context;
    List<AlbumObject> albums = new ArrayList<AlbumObject>();

    private LayoutInflater inflater;
    private ViewGroup.LayoutParams layoutParams;
    int mode;

    /**
     * size sets both the width and the height of every cell, so a size of 120 gives 120 x 120
     * pixel cells. The list is kept by reference, not copied.
     */
    public AlbumAdapter(Context mContext,List<AlbumObject> albums,int size,int status) {
        context = mContext;
        mode =  status;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.albums = albums;
        layoutParams = new AbsListView.LayoutParams(size, size);
    }

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		// A view with no tag is an upload cell inflated below, which carries no holder. Treating
		// it as absent makes it get re-inflated as a normal cell instead of failing the holder
		// cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AlbumViewHolder(this);
			convertView =  inflater.inflate(R.layout.layout_albumitem, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.picture);
			convertView.setTag(holder);
	
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		// An id of -1 marks the upload entry; any other id is a photo.
		if (albums.get(position).getId()!=-1){
			String url = albums.get(position).getThumburl();
			if (url!=null) {
				holder.image.setImageURI(Uri.parse(url));
			}else {
				holder.image.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.drawable.new_default_img));
			}
	
			// A new listener is attached on every bind, so a recycled cell always carries its
			// current position.
			holder.image.setOnClickListener(new AlbumItemClickListener(this, position));
		}else{
			// the "add" cell gets a fresh view with the upload button as placeholder and failure image
			convertView = inflater.inflate(R.layout.layout_albumitem, null);
			SimpleDraweeView image  =  (SimpleDraweeView) convertView.findViewById(R.id.picture);
			image.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
					.setPlaceholderImage(context.getResources().getDrawable(R.drawable.new_upload_btn), com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
					.setFailureImage(context.getResources().getDrawable(R.drawable.new_upload_btn)).setFailureImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY).build());
			image.setOnClickListener(new AlbumAddClickListener(this));
		}
		// These params are applied to both kinds of cell, so the upload cell is the same square
		// size as the photos.
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}
}
