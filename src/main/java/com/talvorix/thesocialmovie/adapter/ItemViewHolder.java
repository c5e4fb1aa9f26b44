/*
 * Groups the photo, title, description and join button views of one list row with the
 * BlackListAdapter that created the holder.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemViewHolder {
	SimpleDraweeView photoView;
	TextView titleView;
	TextView descView;
	Button joinButton;
    final BlackListAdapter adapter;

    public ItemViewHolder(BlackListAdapter listAdapter) {
        super();
        adapter = listAdapter;
    }
}
