/*
 * Carries a list of ReviewMovieObject entries with flag and loadmore values, matching ReviewList
 * field for field.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ReviewMovieObjectList {

	 private boolean flag;
	 private boolean loadmore;
	 /**
	  * Starts as an empty ArrayList, so getData is non-null until setData assigns a different
	  * reference or null.
	  */
	 private List<ReviewMovieObject> data = new ArrayList<ReviewMovieObject>();
	 public List<ReviewMovieObject> getData() {
		return data;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setData(List<ReviewMovieObject> data) {
		this.data = data;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	
}
