/*
 * Fresco postprocessor that passes each decoded bitmap to PicUtil.createBlurBitmapNew with a value
 * of 20 before the image is displayed.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class BlurPostprocessor2 extends com.facebook.imagepipeline.request.BasePostprocessor {

	final CreateLiveRoomActivity activity;
	
	BlurPostprocessor2(CreateLiveRoomActivity act) {
		activity = act;
	}

	
	@Override
	public void process(Bitmap source) {
		PicUtil.createBlurBitmapNew(source, 20);
	}

	@Override
	public String getName() {
		// Name this postprocessor reports to the image pipeline.
		return "redMeshPostprocessor";
	}
}
