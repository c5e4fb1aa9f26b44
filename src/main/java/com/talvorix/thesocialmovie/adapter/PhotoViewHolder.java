/*
 * Keeps the photo view of one photo_item cell and a reference to the PhotoAdapter that built it.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoViewHolder {
    SimpleDraweeView photo;

    final PhotoAdapter outer;

    public PhotoViewHolder(PhotoAdapter outer) {
        this.outer = outer;
    }
}
