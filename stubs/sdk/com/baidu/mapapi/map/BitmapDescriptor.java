// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or an info window,
// from a drawable resource (read when first drawn) or from a bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {

	private final int resourceId;
	private Bitmap bitmap;
	private boolean recycled;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** The picture, or null when it cannot be read or was recycled. */
	Bitmap getBitmap(Context context) {
		if (recycled) {
			return null;
		}
		if (bitmap == null && resourceId != 0) {
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
			} catch (RuntimeException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	public void recycle() {
		recycled = true;
		bitmap = null;
	}
}
