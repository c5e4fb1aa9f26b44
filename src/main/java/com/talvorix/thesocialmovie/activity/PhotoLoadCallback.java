package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.b.b.c_2;
import com.b.b.d_2;

/**
 * Stores the loaded photo and notifies the handler with message 10.
 */
class PhotoLoadCallback extends c_2<Bitmap> {
	final LoadPhotoRunnable parent;
    PhotoLoadCallback(LoadPhotoRunnable photoRunnable) {
        parent = photoRunnable;
    }

    @Override
    public void a(String url, Bitmap bitmap, d_2 status) {
        // Only a non-null bitmap replaces shareBitmap. Whichever load finishes last wins.
        if (bitmap != null) {
            parent.activity.shareBitmap = bitmap;
            parent.activity.handler.sendEmptyMessage(10);
        }
    }
}
