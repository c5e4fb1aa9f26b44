/*
 * An album is one folder's name, cover path, photo count text and the PhotoItem list.
 */
package com.talvorix.thesocialmovie.pojo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（按图片所在文件夹分组）
 */
public class PhotoAibum {
	/** 文件夹名 */
	private String name;
	/** 封面图片的路径 */
	private String photoID;
	/** 照片数，以字符串保存，例如 "12" */
	private String count;
	private Bitmap bitmap;
	/** 相册中的照片，开始为空列表 */
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();
	public String getName() {
		return name;
	}
	public String getPhotoID() {
		return photoID;
	}
	public String getCount() {
		return count;
	}
	/**
	 * Returns the list itself, so adding to it changes the album. It is never null, because the
	 * field is set once when it is declared.
	 */
	public List<PhotoItem> getBitList() {
		return bitList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoID(String photoID) {
		this.photoID = photoID;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
