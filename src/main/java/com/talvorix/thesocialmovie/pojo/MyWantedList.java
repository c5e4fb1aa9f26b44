/*
 * Carries a list of MyWanted entries with flag and loadmore values.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MyWantedList {
	
	private boolean flag;
	private boolean loadmore;
	/**
	 * Public, unlike the other fields, so callers can bypass getData and setData; it starts as an
	 * empty list.
	 */
	public List<MyWanted> data = new ArrayList<MyWanted>();
	
	public List<MyWanted> getData() {
		return data;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setData(List<MyWanted> data) {
		this.data = data;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	
}
