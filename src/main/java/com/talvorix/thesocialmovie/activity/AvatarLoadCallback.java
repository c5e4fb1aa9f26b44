package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarLoadCallback extends com.b.b.c_2<Bitmap> {

    final AvatarLoadRunnable owner;

    AvatarLoadCallback(AvatarLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void a(String url, Bitmap bitmap, com.b.b.d_2 loadedFrom) {
        // A null bitmap is dropped. Otherwise coverBitmap is set before bitmapHandler gets 3, so
        // the handler already sees it.
        if (bitmap != null) {
            owner.activity.coverBitmap = bitmap;
            owner.activity.bitmapHandler.sendEmptyMessage(3);
        }
    }
}
