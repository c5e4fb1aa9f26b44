package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadByTagCallback extends com.b.b.c_2<Bitmap> {
	final ImageLoadByTagTask loadTask;
	ImageLoadByTagCallback(ImageLoadByTagTask loadTask){
		this.loadTask = loadTask;
	}
	@Override
	public void a(String imageUri, Bitmap loadedImage, com.b.b.d_2 extras) {
		// Only a non-null image is stored. Code 4 then shares it to the WeChat timeline.
		if (loadedImage != null) {
			this.loadTask.activity.screenBitmap = loadedImage;
			this.loadTask.activity.uiHandler.sendEmptyMessage(4);
		}
	}
}
