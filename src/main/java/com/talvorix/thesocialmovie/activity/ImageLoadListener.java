/*
 * Image-load callback that stores a non-null loaded bitmap as the activity's cover and posts
 * message 2 to its handler; a null result is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadListener extends com.androidquery.callback.AjaxCallback<Bitmap> {
	final SquareDetailsActivity activity;

	ImageLoadListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String imageUri, Bitmap loadedImage, com.androidquery.callback.AjaxStatus options) {
		if (loadedImage != null) {
			activity.coverBitmap = loadedImage;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
