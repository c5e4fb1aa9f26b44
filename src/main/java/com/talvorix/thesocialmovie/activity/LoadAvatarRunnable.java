/*
 * Starts an asynchronous bitmap load of the given URL through MainActivity's shareHelper, with
 * AvatarLoadCallback2 receiving the image.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class LoadAvatarRunnable implements Runnable {
	final MainActivity activity;
    final String url;

    LoadAvatarRunnable(MainActivity mainActivity, String str) {
        activity = mainActivity;
        url = str;
    }

    @Override
    public void run() {
        // A null or empty URL starts no request, so no callback or handler message follows.
        if (url != null && !"".equals(url))
            activity.shareHelper.ajax(url, Bitmap.class, new AvatarLoadCallback2(this));
    }
}
