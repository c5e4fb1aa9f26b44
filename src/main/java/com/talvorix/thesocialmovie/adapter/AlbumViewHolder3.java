/*
 * Caches the image view of one inflated album cell so recycled cells skip findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AlbumViewHolder3 {
    SimpleDraweeView image;
	final AlbumAdapter2 adapter;
	
	public AlbumViewHolder3(AlbumAdapter2 adapter) {
		this.adapter=adapter;
	}
}
