/*
 * Caches the name and address TextViews of one cinema row so CinemaSearchAdapter reuses them
 * through the view tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

	/**
	 * 影院列表项的ViewHolder
	 * 
	 * 
	 */
public final class CinemaViewHolder {
	final CinemaSearchAdapter adapter;
	public CinemaViewHolder(CinemaSearchAdapter temp) {
		this.adapter = temp;
	}

    //影院名称
    TextView nameText;
    //影院地址
    TextView addressText;

}
