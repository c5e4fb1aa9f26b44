/*
 * Starts an asynchronous bitmap load of the given URL through MainActivity's shareHelper, with
 * PhotoLoadCallback receiving the image.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class LoadPhotoRunnable implements Runnable {
	final MainActivity activity;
    final String url;

    LoadPhotoRunnable(MainActivity mainActivity, String str) {
        activity = mainActivity;
        url = str;
    }

    @Override
    public void run() {
        // A null or empty URL starts no request, so no callback or handler message follows.
        if (url != null && !"".equals(url))
            activity.shareHelper.ajax(url, Bitmap.class, new PhotoLoadCallback(this));
    }
}
