/*
 * Image-pipeline postprocessor that calls PicUtil.createBlurBitmapNew with argument 5 on each
 * bitmap it is given. The return value is dropped, so any change must happen in place.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class BlurPostprocessor3 extends com.facebook.imagepipeline.request.BasePostprocessor {

    final LivingActivity activity;

    BlurPostprocessor3(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }

    @Override
    public void process(final Bitmap bitmap) {
        PicUtil.createBlurBitmapNew(bitmap, 5);
    }
}
