/*
 * Stores a loaded bitmap as the activity's cover image and then posts message code 4 to the
 * activity's messageHandler. A null bitmap is dropped. The activity is reached through the
 * AvatarReloadRunnable holder.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BitmapLoadListener extends AjaxCallback<Bitmap> {
    final AvatarReloadRunnable holder;

    BitmapLoadListener(final AvatarReloadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void callback(String imageUri, Bitmap loadedImage,
                       AjaxStatus from) {
        if (loadedImage != null) {
            // The bitmap is stored before the message is sent, so the handler sees the new cover
            // when it processes code 4.
            holder.activity.coverBitmap = loadedImage;
            holder.activity.messageHandler.sendEmptyMessage(4);
        }
    }
}
