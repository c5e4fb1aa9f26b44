/*
 * Receives the poster bitmap for a timeline share. A loaded bitmap is kept in shareBitmap and
 * message 2 is sent to shareHandler. A null bitmap only sets the default poster image and sends
 * nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.imageloader.callback.LoadCallback;
import com.imageloader.callback.LoadStatus;
import com.talvorix.thesocialmovie.R;

class ShareThumbLoadCallback extends LoadCallback<Bitmap> {
    final MovieShareActivity activity;

    ShareThumbLoadCallback(MovieShareActivity movieshareactivity) {
        activity = movieshareactivity;
    }

    @Override
    public void onResult(String string, Bitmap bitmap, LoadStatus status) {
        if (bitmap != null) {
            activity.shareBitmap = bitmap;
            activity.shareHandler.sendEmptyMessage(2);
        } else {
            activity.posterView.setImageDrawable(activity.getResources().getDrawable(R.drawable.movie_default_img));
        }
    }
}
