/*
 * Holds the poster and the five text views of one wanted-movie row, kept in the row tag so
 * WantedAdapter rebinds recycled rows without findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WantedViewHolder {
    TextView nameText;
    SimpleDraweeView poster;
    TextView releaseDateText;
    TextView directorText;
    TextView actorText;
    TextView typeText;
    final WantedAdapter adapter;
	public WantedViewHolder(WantedAdapter adapter) {
		this.adapter=adapter;
	}
}
