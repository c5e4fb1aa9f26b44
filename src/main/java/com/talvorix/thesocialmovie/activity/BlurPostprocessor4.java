/*
 * Fresco postprocessor that passes each decoded bitmap to PicUtil.createBlurBitmapNew with a fixed
 * radius of 5. getName returns a constant label for it.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

/**
 * 模糊效果处理
 *
 */
class BlurPostprocessor4 extends com.facebook.imagepipeline.request.BasePostprocessor {
	final LivingHallActivity activity;
	BlurPostprocessor4(LivingHallActivity activity){
		this.activity = activity;
	}

	@Override
	public String getName() {
		return "redMeshPostprocessor";
	}

	@Override
	public void process(Bitmap sourceBitmap) {
		// A larger radius gives a stronger blur.
		int radius = 5;
		PicUtil.createBlurBitmapNew(sourceBitmap, radius);
	}

}
