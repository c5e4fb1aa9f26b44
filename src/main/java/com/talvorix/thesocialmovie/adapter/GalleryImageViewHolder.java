/*
 * Caches the page ImageView of one Gallery item so GalleryImageAdapter can rebind a recycled view
 * without another findViewById lookup.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;

public final class GalleryImageViewHolder {
    final GalleryImageAdapter owner;
    ImageView image;

    public GalleryImageViewHolder(GalleryImageAdapter adapter) {
        this.owner = adapter;
    }
}
