package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.b.b.c_2;
import com.b.b.d_2;

class BitmapLoadListener extends c_2<Bitmap> {
    final AvatarReloadRunnable holder;

    BitmapLoadListener(final AvatarReloadRunnable holder) {
        this.holder = holder;
    }

    /**
     * A null bitmap is ignored, so the cover stays unchanged and message 4 is never sent.
     */
    @Override
    public void a(String imageUri, Bitmap loadedImage,
                       d_2 from) {
        if (loadedImage != null) {
            holder.activity.coverBitmap = loadedImage;
            holder.activity.messageHandler.sendEmptyMessage(4);
        }
    }
}
