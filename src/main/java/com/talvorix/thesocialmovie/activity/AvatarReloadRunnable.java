/*
 * Makes the same fetch of the avatar tag URL as AvatarLoadRunnable, but hands the result to
 * BitmapLoadListener instead. An empty tag string skips the request.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarReloadRunnable implements Runnable {

    final LivingActivity activity;

    AvatarReloadRunnable(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.avatarView.getTag().toString() != null && !"".equals(activity.avatarView.getTag().toString())) {
            activity.imageLoader.ajax(activity.avatarView.getTag().toString(), Bitmap.class, new BitmapLoadListener(this));
        }
    }
}
