/*
 * Starts an async image fetch of the URL held in the avatar view's tag and hands the result to
 * AvatarLoadCallback. An empty tag string skips the fetch.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarLoadRunnable implements Runnable {

    final LivingActivity activity;

    AvatarLoadRunnable(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.avatarView.getTag().toString() != null && !"".equals(activity.avatarView.getTag().toString())) {
            activity.imageLoader.ajax(activity.avatarView.getTag().toString(), Bitmap.class, new AvatarLoadCallback(this));
        }
    }
}
