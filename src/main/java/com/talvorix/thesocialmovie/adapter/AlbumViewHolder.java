/*
 * Caches the picture view of an album cell; AlbumAdapter.getView stores it as the cell's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AlbumViewHolder {

	SimpleDraweeView image;
	final AlbumAdapter owner;
	
	public AlbumViewHolder(AlbumAdapter owner) {
		this.owner = owner;
	}


}
