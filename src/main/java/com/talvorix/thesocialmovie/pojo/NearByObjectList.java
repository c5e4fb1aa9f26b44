/*
 * Carries a list of NearByObject entries with flag and loadmore values through plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class NearByObjectList {

	private boolean flag;
	private boolean loadmore;
	/**
	 * Starts as an empty ArrayList, so getData is non-null until setData assigns another list or
	 * null.
	 */
	private List<NearByObject> data = new ArrayList<NearByObject>();
	
	public List<NearByObject> getData() {
		return data;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setData(List<NearByObject> data) {
		this.data = data;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	
	
}
