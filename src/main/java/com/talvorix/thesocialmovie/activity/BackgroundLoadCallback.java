/*
 * Takes a bitmap loaded for use as the background, resizes it through PicUtil with 720 by 720,
 * compresses it and passes it to PhotoActivity.uploadBgPic. A null bitmap shows a failure toast
 * instead.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.imageload.callback.LoadCallback;
import com.imageload.callback.LoadStatus;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class BackgroundLoadCallback extends LoadCallback<Bitmap> {
    final PhotoActivity activity;

    BackgroundLoadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String uri, Bitmap bitmap, LoadStatus info) {
        if (bitmap != null) {
            bitmap = PicUtil.resizeBitmap(bitmap, 720, 720);
            bitmap = PicUtil.compressImage(bitmap);
            activity.uploadBgPic(bitmap);
        } else {
            Toast.makeText(activity, "背景设置失败", Toast.LENGTH_SHORT).show();
        }
        // This runs on both branches, so the loading view is hidden even when no upload was
        // started.
        activity.hideLoading();
    }
}
