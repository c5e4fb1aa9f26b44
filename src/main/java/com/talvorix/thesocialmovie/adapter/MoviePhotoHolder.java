/*
 * Caches the photo view, the more icon and the more label of one MoviePhotoAdapter cell, so
 * recycled cells skip repeated view lookups.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class MoviePhotoHolder {
	final MoviePhotoAdapter adapter;
	SimpleDraweeView photo;
	ImageView moreIcon;
	TextView moreText;
	public MoviePhotoHolder(MoviePhotoAdapter adapter){
		this.adapter = adapter;
	}
}
