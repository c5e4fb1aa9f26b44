package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadListener extends com.b.b.c_2<Bitmap> {
	final SquareDetailsActivity activity;

	ImageLoadListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, Bitmap loadedImage, com.b.b.d_2 options) {
		// This writes the same coverBitmap as AvatarLoadListener but posts message 2 instead of 4.
		if (loadedImage != null) {
			activity.coverBitmap = loadedImage;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
