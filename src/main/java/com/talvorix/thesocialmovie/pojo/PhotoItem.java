package com.talvorix.thesocialmovie.pojo;

import android.graphics.Bitmap;

/**
 * 相册中的一张照片。The album's first item is the camera placeholder: id 0, path "0" and a
 * bitmap to show in place of a file.
 */
public class PhotoItem {
	private int photoID;
	private String path;
	private Bitmap bit;
	/** 是否被选中，初始为 false */
	private boolean select;
	public PhotoItem(int photoID, String path, Bitmap bit) {
		this.photoID = photoID;
		this.path = path;
		this.bit = bit;
	}
	public int getPhotoID() {
		return photoID;
	}
	public String getPath() {
		return path;
	}
	public Bitmap getBit() {
		return bit;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
