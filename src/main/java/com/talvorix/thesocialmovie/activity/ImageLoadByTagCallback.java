/*
 * AQuery bitmap callback for ImageLoadByTagTask. A non-null image becomes the activity's
 * screenBitmap, and an empty what=4 message is sent to uiHandler. A null image changes nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

class ImageLoadByTagCallback extends com.androidquery.callback.AjaxCallback<Bitmap> {
	final ImageLoadByTagTask loadTask;
	ImageLoadByTagCallback(ImageLoadByTagTask loadTask){
		this.loadTask = loadTask;
	}
	@Override
	public void callback(String imageUri, Bitmap loadedImage, com.androidquery.callback.AjaxStatus extras) {
		if (loadedImage != null) {
			this.loadTask.activity.screenBitmap = loadedImage;
			this.loadTask.activity.uiHandler.sendEmptyMessage(4);
		}
	}
}
