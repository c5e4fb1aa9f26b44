package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.b.b.c_2;
import com.b.b.d_2;

/**
 * Stores the loaded avatar and notifies the handler with message 9.
 */
class AvatarLoadCallback2 extends c_2<Bitmap> {
	final LoadAvatarRunnable parent;
    AvatarLoadCallback2(LoadAvatarRunnable avatarRunnable) {
        parent = avatarRunnable;
    }

    @Override
    public void a(String url, Bitmap bitmap, d_2 status) {
        // A failed load gives a null bitmap and is ignored, so shareBitmap keeps its previous
        // value.
        if (bitmap != null) {
            parent.activity.shareBitmap = bitmap;
            parent.activity.handler.sendEmptyMessage(9);
        }
    }
}
