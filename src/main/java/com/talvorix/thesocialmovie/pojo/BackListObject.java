/*
 * Response wrapper holding a list of BackList entries plus flag and loadmore booleans; the list
 * starts empty and both booleans start false until set.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class BackListObject {

	private List<BackList> data = new ArrayList<BackList>();
	private boolean flag;
	private boolean loadmore;

	public BackListObject() {
		super();
	}

	public List<BackList> getData() {
		return data;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setData(List<BackList> data) {
		this.data = data;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
}
