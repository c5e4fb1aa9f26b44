package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarLoadListener extends com.b.b.c_2<Bitmap> {
	final SquareDetailsActivity activity;

	AvatarLoadListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, Bitmap loadedImage, com.b.b.d_2 options) {
		// A failed load keeps the previous bitmap and posts nothing; a successful load posts
		// message 4.
		if (loadedImage != null) {
			activity.coverBitmap = loadedImage;
			activity.handler.sendEmptyMessage(4);
		}
	}
}
