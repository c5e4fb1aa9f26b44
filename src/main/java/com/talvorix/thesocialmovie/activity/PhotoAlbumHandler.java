/*
 * Handler for PhotoAlbumActivity that acts only on message 1. It refreshes the album adapter,
 * fills the photo grid with the first album's photos when any album exists, and hides the loading
 * view. Other message codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class PhotoAlbumHandler extends Handler {
    final PhotoAlbumActivity activity;

    PhotoAlbumHandler(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.adapter.notifyDataSetChanged();
                // The grid is cleared before the size check, so an empty album list leaves an
                // empty grid.
                activity.photoItems.clear();
                if (activity.albums.size() > 0 && activity.albums != null) {
                    activity.photoItems.addAll(activity.albums
                            .get(0).getBitList());
                    activity.photoAdapter.notifyDataSetChanged();
                }
                activity.hideLoading();
                break;
        }
    }
}
