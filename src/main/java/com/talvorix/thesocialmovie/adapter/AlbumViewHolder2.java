/*
 * Holds the cover, name and photo-count views of one album row, which PhotoAlbumAdapter caches in
 * the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder2 {
	ImageView cover;
	TextView albumName;
	TextView photoCount;

    final PhotoAlbumAdapter adapter;

	AlbumViewHolder2(PhotoAlbumAdapter adapter){

        this.adapter = adapter;
    }
}
