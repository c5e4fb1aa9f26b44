/*
 * Receives the result of the photo bitmap request started by LoadPhotoRunnable and hands a loaded
 * image to MainActivity through its handler.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class PhotoLoadCallback extends AjaxCallback<Bitmap> {
	final LoadPhotoRunnable parent;
    PhotoLoadCallback(LoadPhotoRunnable photoRunnable) {
        parent = photoRunnable;
    }

    @Override
    public void callback(String url, Bitmap bitmap, AjaxStatus status) {
        // A loaded bitmap replaces the same shareBitmap field the avatar path uses, and then sends
        // message 10; a null bitmap changes nothing.
        if (bitmap != null) {
            parent.activity.shareBitmap = bitmap;
            parent.activity.handler.sendEmptyMessage(10);
        }
    }
}
