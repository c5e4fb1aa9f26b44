/*
 * Holds the single avatar view of a visitor row, which VisitAdapter reuses through the row tag.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class VisitViewHolder {
	SimpleDraweeView photo;
	final VisitAdapter adapter;

	public VisitViewHolder(VisitAdapter adapter) {
		this.adapter = adapter;
	}
}
