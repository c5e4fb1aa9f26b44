/*
 * AQuery bitmap callback for ImageLoadTask. A non-null image is stored as the activity's
 * screenBitmap and an empty what=3 message goes to uiHandler. A null image changes nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadCallback extends com.androidquery.callback.AjaxCallback<Bitmap> {
	final ImageLoadTask loadTask;
	ImageLoadCallback(ImageLoadTask loadTask){
		this.loadTask = loadTask;
	}
	@Override
	public void callback(String imageUri, Bitmap loadedImage, com.androidquery.callback.AjaxStatus extras) {
		if (loadedImage != null) {
			this.loadTask.activity.screenBitmap = loadedImage;
			this.loadTask.activity.uiHandler.sendEmptyMessage(3);
		}
	}
}
