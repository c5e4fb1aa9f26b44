/*
 * Runnable that requests the bitmap at url through the activity's shareHelper and passes the
 * result to ImageLoadCallback. A null or empty url does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

/**
 * 图片加载过程
 */
class ImageLoadTask implements Runnable {
	final LivingHallActivity activity;
	final String url;
	ImageLoadTask(LivingHallActivity activity,String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void run() {
		if (this.url == null || "".equals(this.url)) {
			return;
		}
		this.activity.shareHelper.ajax(this.url, Bitmap.class, new ImageLoadCallback(this));
	}
}
