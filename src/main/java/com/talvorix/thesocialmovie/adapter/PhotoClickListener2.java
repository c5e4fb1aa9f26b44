/*
 * Forwards a tap on a photo cell to GroupDetailActivity.openPhotos with the adapter's mode and the
 * cell position; the context must be a GroupDetailActivity for the cast.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.GroupDetailActivity;

class PhotoClickListener2 implements View.OnClickListener {
	final PhotoGridAdapter2 adapter;
    final int position;

    PhotoClickListener2(PhotoGridAdapter2 adapter, int position) {
    	this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	((GroupDetailActivity) adapter.context).openPhotos(adapter.mode, position);
    }
}
