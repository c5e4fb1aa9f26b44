/*
 * Holds the avatar view of one visitor head cell, kept in the cell tag for reuse.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class VisitHeadViewHolder {
    SimpleDraweeView image;
	final VisitHeadAdapter adapter;
	public VisitHeadViewHolder(VisitHeadAdapter adapter) {
		this.adapter=adapter;
	}
}
