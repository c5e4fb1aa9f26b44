/*
 * Routes a tap on an album cell to the hosting UserInfoActivity: an item with a real id opens that
 * photo by position, while the id -1 item opens the album; the adapter's context must be a
 * UserInfoActivity for the cast.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.UserInfoActivity;

class AlbumClickListener implements View.OnClickListener {
	final AlbumAdapter2 adapter;
    final int position;

    AlbumClickListener(AlbumAdapter2 adapter, int position) {
    	this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	if(adapter.albums.get(position).getId()!=-1)
    		((UserInfoActivity) adapter.context).openPhoto(position);
    	else
    		((UserInfoActivity) adapter.context).openAlbum();
    }
}
