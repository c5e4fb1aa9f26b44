/*
 * Delay timer for a screenshot. Each tick hides the countdown view. When time is up, the captured
 * bitmap is compressed and passed to saveScreenshot with its index, and then the shot dialog and
 * preview are hidden.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class ScreenshotTimer extends CountDownTimer {

    final LivingActivity activity;
    final Bitmap bitmap;
    final int index;

    ScreenshotTimer(LivingActivity activity, long millisInFuture, long countDownInterval, Bitmap bitmap, int index) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.bitmap = bitmap;
        this.index = index;
    }

    @Override
    public void onFinish() {

        // A null bitmap or a failed compression skips saving, but the dialog and preview are still
        // closed.
        if (bitmap != null) {
            final Bitmap compressed = PicUtil.compressImage(bitmap);

            if (compressed != null) {
                activity.saveScreenshot(index, compressed);
            }
        }
        activity.shotDialog.hide();
        activity.shotPreview.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.shotCountdownView.setVisibility(View.INVISIBLE);
    }
}
