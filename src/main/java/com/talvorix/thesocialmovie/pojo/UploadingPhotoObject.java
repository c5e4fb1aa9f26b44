/*
 * Pairs an Android Bitmap with an int is_have that defaults to 0. The bitmap is held by reference,
 * so later changes to that bitmap show through getBitmap.
 */
package com.talvorix.thesocialmovie.pojo;

import android.graphics.Bitmap;

public class UploadingPhotoObject {
	
	private Bitmap bitmap;
	
	private int is_have;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getIs_have() {
		return is_have;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setIs_have(int is_have) {
		this.is_have = is_have;
	}

}
