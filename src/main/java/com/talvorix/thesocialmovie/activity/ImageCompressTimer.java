/*
 * Acts as a one-shot timer in MainActivity's share flow. Every tick keeps shareLayout invisible;
 * on finish the bitmap is compressed and shared to the platform chosen by type, and then the share
 * overlay is hidden.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.net.MalformedURLException;

class ImageCompressTimer extends CountDownTimer {
	final int type;
	final Bitmap bitmap;
	final MainActivity activity;

	ImageCompressTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval, Bitmap bm, int t) {
		super(millisInFuture, countDownInterval);
		activity = mainActivity;
		bitmap = bm;
		type = t;
	}

	@Override
	public void onFinish() {
		if (bitmap != null) {
			Bitmap compressed = PicUtil.compressImage(bitmap);
			if (compressed != null) {
				try {
					activity.shareToPlatform(type, compressed);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}

		// Runs whether the bitmap was null, compression returned null or sharing threw, so every
		// finish hides the overlay for screenShot.
		activity.hideShareOverlay(activity.screenShot);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.shareLayout.setVisibility(View.INVISIBLE);
	}

}
