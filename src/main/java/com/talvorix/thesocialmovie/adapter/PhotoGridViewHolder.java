/*
 * Keeps the photo, check-icon and mask views of one grid cell for PhotoGridAdapter to reuse
 * through the tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;

class PhotoGridViewHolder {

    ImageView photo;
    ImageView checkIcon;
    ImageView mask;

    final PhotoGridAdapter adapter;

    PhotoGridViewHolder(PhotoGridAdapter adapter){
        this.adapter = adapter;
    }
}
