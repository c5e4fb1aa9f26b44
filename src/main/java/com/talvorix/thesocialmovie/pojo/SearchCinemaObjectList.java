/*
 * Wraps a list of SearchCinemaObject results with flag and loadmore markers.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class SearchCinemaObjectList {
	/**
	 * Starts as an empty list, so getData returns non-null until setData stores null; setData
	 * keeps the caller's list reference rather than a copy.
	 */
	private List<SearchCinemaObject> data = new ArrayList<SearchCinemaObject>();
	private boolean flag;
	private boolean loadmore;

	public List<SearchCinemaObject> getData() {
		return data;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setData(List<SearchCinemaObject> data) {
		this.data = data;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

}
