/*
 * Takes a bitmap loaded for use as the avatar, resizes it through PicUtil with 300 by 300,
 * compresses it and passes it to PhotoActivity.uploadHeadPic. A null bitmap shows a failure toast
 * instead.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.imageload.callback.LoadCallback;
import com.imageload.callback.LoadStatus;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class AvatarLoadCallback3 extends LoadCallback<Bitmap> {
    final PhotoActivity activity;

    AvatarLoadCallback3(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String uri, Bitmap bitmap, LoadStatus info) {
        if (bitmap != null) {
            bitmap = PicUtil.resizeBitmap(bitmap, 300, 300);
            bitmap = PicUtil.compressImage(bitmap);
            activity.uploadHeadPic(bitmap);
        } else {
            Toast.makeText(activity, "头像设置失败", Toast.LENGTH_SHORT).show();
        }
        // This runs on both branches, so the loading view is hidden even when no upload was
        // started.
        activity.hideLoading();
    }
}
