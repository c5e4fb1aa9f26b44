/*
 * Carries a list of ReviewMovieObject entries with flag and loadmore values; it has the same
 * fields and accessors as ReviewMovieObjectList.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ReviewList {

	 private boolean flag;
	 private boolean loadmore;
	 /**
	  * Starts empty, so getData is non-null by default; setData keeps the caller's list reference
	  * as it is.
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
