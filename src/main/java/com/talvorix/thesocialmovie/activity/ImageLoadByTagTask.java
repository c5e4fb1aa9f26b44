/*
 * Runnable that starts an AQuery bitmap request through the activity's shareHelper. The address it
 * fetches is read from the avatar image's tag, and ImageLoadByTagCallback receives the result.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

/**
 * 图片加载过程
 */
class ImageLoadByTagTask implements Runnable {
	final LivingHallActivity activity;
	final String url;
	ImageLoadByTagTask(LivingHallActivity activity,String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void run() {
		// Returns early when url is null or empty, before any request is made.
		if (this.url == null || "".equals(this.url)) {
			return;
		}
		this.activity.shareHelper.ajax(this.activity.avatarImage.getTag().toString(), Bitmap.class, new ImageLoadByTagCallback(this));
	}
}
