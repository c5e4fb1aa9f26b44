/*
 * Caches a movie row's image, name and comment views; MovieAdapter sets them when it inflates the
 * row.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class MovieViewHolder {
	SimpleDraweeView photo;
	TextView name;
	TextView message;
	final MovieAdapter adapter;

	public MovieViewHolder(MovieAdapter adapter) {
		this.adapter = adapter;
	}
}
