/*
 * Image-load callback for the details screen. A non-null bitmap becomes the activity's cover and
 * message 4 is posted to its handler; a null result is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class AvatarLoadListener extends com.androidquery.callback.AjaxCallback<Bitmap> {
	final SquareDetailsActivity activity;

	AvatarLoadListener(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String imageUri, Bitmap loadedImage, com.androidquery.callback.AjaxStatus options) {
		if (loadedImage != null) {
			activity.coverBitmap = loadedImage;
			activity.handler.sendEmptyMessage(4);
		}
	}
}
