/*
 * Countdown that keeps the activity's content view hidden on every tick. When it expires, it
 * stores a compressed copy of the bitmap at the given index via
 * LivingHallActivity.setBlurredBitmap, then hides the blur progress and overlay.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class BlurTransitionTimer extends CountDownTimer{
	final LivingHallActivity activity;
	final Bitmap bitmap;
	final int index;
	BlurTransitionTimer(LivingHallActivity activity,long millisInFuture, long countDownInterval,Bitmap bitmap,int index){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.bitmap = bitmap;
		this.index = index;
	}
	@Override
	public void onFinish() {
		if (bitmap != null) {

			// If the bitmap is null or compression returns null, nothing is stored. The progress
			// indicator and overlay are still removed below.
			Bitmap secondBitmap = PicUtil.compressImage(bitmap);
			if (secondBitmap != null) {
				LivingHallActivity.setBlurredBitmap(activity, index, secondBitmap);
			}
		}
		this.activity.blurProgress.hide();
		this.activity.blurOverlay.setVisibility(View.GONE);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Repeating this each interval keeps the content hidden for the whole countdown.
		this.activity.contentView.setVisibility(View.INVISIBLE);
	}
}
