/*
 * Adds a blur step to the image pipeline for SwipeActivity: the pipeline calls process on each
 * decoded bitmap, and PicUtil blurs it with a fixed argument of 5.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class BlurPostprocessor extends BasePostprocessor {
    final SwipeActivity activity;

    BlurPostprocessor(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }

    // Blurs the decoded bitmap in place
    @Override
    public void process(Bitmap bitmap) {
        PicUtil.createBlurBitmapNew(bitmap, 5);
    }
}
