/*
 * Receives the result of the avatar bitmap request started by LoadAvatarRunnable and hands a
 * loaded image to MainActivity through its handler.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class AvatarLoadCallback2 extends AjaxCallback<Bitmap> {
	final LoadAvatarRunnable parent;
    AvatarLoadCallback2(LoadAvatarRunnable avatarRunnable) {
        parent = avatarRunnable;
    }

    @Override
    public void callback(String url, Bitmap bitmap, AjaxStatus status) {
        // A null bitmap means the load failed, so nothing is stored or signaled and any earlier
        // shareBitmap stays; a loaded one replaces shareBitmap and sends message 9.
        if (bitmap != null) {
            parent.activity.shareBitmap = bitmap;
            parent.activity.handler.sendEmptyMessage(9);
        }
    }
}
