package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

/**
 * Postprocessor for the create-room screen that blurs each decoded bitmap.
 */
class BlurPostprocessor2 extends com.facebook.imagepipeline.l.a_2 {

	final CreateLiveRoomActivity activity;
	
	BlurPostprocessor2(CreateLiveRoomActivity act) {
		activity = act;
	}

	
	@Override
	public void a(Bitmap source) {
		// The blur value is fixed at 20 for every bitmap.
		PicUtil.createBlurBitmapNew(source, 20);
	}

	@Override
	public String a() {
		return "redMeshPostprocessor";
	}
}
