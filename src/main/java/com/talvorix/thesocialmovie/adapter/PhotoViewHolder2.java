/*
 * Holds the image view of one photo grid cell, stored in the cell's tag for reuse.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoViewHolder2 {
    SimpleDraweeView image;
	final PhotoGridAdapter2 adapter;
	public PhotoViewHolder2(PhotoGridAdapter2 adapter) {
		this.adapter=adapter;
	}
}
