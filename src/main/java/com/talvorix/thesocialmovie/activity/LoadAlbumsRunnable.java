/*
 * Appends whatever PhotoAlbumActivity.loadAlbums returns to the activity's albums list. It
 * notifies no adapter itself.
 */
package com.talvorix.thesocialmovie.activity;

class LoadAlbumsRunnable implements Runnable {
    final PhotoAlbumActivity activity;

    LoadAlbumsRunnable(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.albums.addAll(activity.loadAlbums());
    }
}
