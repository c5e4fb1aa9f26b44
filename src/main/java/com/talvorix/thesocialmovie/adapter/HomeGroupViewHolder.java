/*
 * Caches the photo, name and description views of one group row for HomeGroupListAdapter, which
 * stores the holder as the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class HomeGroupViewHolder {
	SimpleDraweeView photoView;
	TextView nameView;
	TextView descView;
    final HomeGroupListAdapter adapter;

    public HomeGroupViewHolder(HomeGroupListAdapter HomeGroupListAdapter) {
        super();
        adapter = HomeGroupListAdapter;
    }
}
