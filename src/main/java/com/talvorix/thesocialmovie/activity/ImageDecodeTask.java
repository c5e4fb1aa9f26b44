/*
 * Background task that downloads the image at the activity's imageUrl, decodes it, resizes it to
 * 150 by 150 and compresses it, leaving the result in activity.thumbnail.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.BitmapFactory;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.io.InputStream;
import java.net.URL;

class ImageDecodeTask implements Runnable {

	final GoToActivity activity;
	
	ImageDecodeTask(GoToActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		try {
			URL url = new URL(activity.imageUrl);
			try (InputStream in = url.openStream()) {
				activity.thumbnail = BitmapFactory.decodeStream(in);
			}
			// decodeStream returns null for data it cannot decode, so resizing is skipped and
			// thumbnail stays null; any exception is only printed.
			if (activity.thumbnail != null) {
				activity.thumbnail = PicUtil.resizeBitmap(activity.thumbnail,
						150, 150);
				activity.thumbnail = PicUtil
						.compressImage(activity.thumbnail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
