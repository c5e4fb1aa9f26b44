package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadCallback extends com.b.b.c_2<Bitmap> {
	final ImageLoadTask loadTask;
	ImageLoadCallback(ImageLoadTask loadTask){
		this.loadTask = loadTask;
	}
	@Override
	public void a(String imageUri, Bitmap loadedImage, com.b.b.d_2 extras) {
		// Only a non-null image is stored. Code 3 then shares it to a WeChat chat.
		if (loadedImage != null) {
			this.loadTask.activity.screenBitmap = loadedImage;
			this.loadTask.activity.uiHandler.sendEmptyMessage(3);
		}
	}
}
