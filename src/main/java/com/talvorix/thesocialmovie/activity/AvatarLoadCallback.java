/*
 * Receives the bitmap fetched for the avatar tag URL, stores it as the activity's coverBitmap, and
 * signals bitmapHandler with what 3. A null bitmap is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarLoadCallback extends com.androidquery.callback.AjaxCallback<Bitmap> {

    final AvatarLoadRunnable owner;

    AvatarLoadCallback(AvatarLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void callback(String url, Bitmap bitmap, com.androidquery.callback.AjaxStatus loadedFrom) {
        if (bitmap != null) {
            owner.activity.coverBitmap = bitmap;
            owner.activity.bitmapHandler.sendEmptyMessage(3);
        }
    }
}
