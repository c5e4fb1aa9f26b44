/*
 * Carries a list of ReviewObject entries with flag and loadmore values through plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ReviewObjectList {

	 private boolean flag;
	 private boolean loadmore;
	 /**
	  * Starts empty, so getData is non-null by default; the getter returns this same list, so
	  * changes made by callers affect this object.
	  */
	 private List<ReviewObject> data = new ArrayList<ReviewObject>();
	public List<ReviewObject> getData() {
		return data;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setData(List<ReviewObject> data) {
		this.data = data;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	 
}
