/*
 * Wraps a list of AlbumObject with a flag; the list starts empty, so getData returns an empty list
 * rather than null until setData replaces it.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class AlbumObjectList {

	private List<AlbumObject> data = new ArrayList<AlbumObject>();
	private boolean flag;

	public AlbumObjectList() {

	}

	public List<AlbumObject> getData() {
		return data;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setData(List<AlbumObject> data) {
		this.data = data;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
