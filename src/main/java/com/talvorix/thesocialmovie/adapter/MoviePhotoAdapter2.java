/*
 * Supplies Gallery items that each show one MoviePhoto by loading its URL into a SimpleDraweeView.
 * getView inflates item_movie_image only when no view is offered for reuse and keeps the poster
 * view in a MoviePhotoViewHolder tag. It stretches every returned item to fill the Gallery through
 * one shared LayoutParams object. The list is the caller's own, so clearList empties it for the
 * caller as well.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.MoviePhoto;

import java.util.ArrayList;
import java.util.List;

public class MoviePhotoAdapter2 extends BaseAdapter{

	private LayoutInflater inflater;
	private List<MoviePhoto> movies = new ArrayList<MoviePhoto>();
	private Gallery.LayoutParams layoutParams;
	
	// Constructor
	public MoviePhotoAdapter2(Context context, List<MoviePhoto> movies) {
		this.movies = movies;
		this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One FILL_PARENT by FILL_PARENT params object is built here and reused for every item,
		// instead of a new one per getView call.
		this.layoutParams = new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT);
	}
	
	public void clearList(){
		// Only a non-empty list is cleared, and the Gallery is not told to redraw here.
		if (this.movies.size() > 0 ){
			this.movies.clear();
		}
	}
	
    @Override
    public int getCount() {
        return this.movies.size();
    }
 
    @Override
    public Object getItem(int position) {
        return this.movies.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
    	MoviePhotoViewHolder holder = null;
 
        if (convertView == null) {
 
            holder = new MoviePhotoViewHolder(this);
            convertView = inflater.inflate(R.layout.item_movie_image, null);
            holder.poster = (SimpleDraweeView) convertView.findViewById(R.id.iv_movie_image);
            convertView.setTag(holder);
 
        } else {
            holder = (MoviePhotoViewHolder) convertView.getTag();
        }
	    
	    // The poster is rebound on every call, so a reused item never keeps the previous photo's
	    // URI.
	    holder.poster.setImageURI(Uri.parse(this.movies.get(position).getURL()));
        convertView.setLayoutParams(this.layoutParams);
        return convertView;
    }

}
