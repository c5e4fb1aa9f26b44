/*
 * Wraps one page of friends as a list of FriendsObject entries, plus two booleans, loadmore and
 * flag, that are both false until set.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class FriendsObjectList {
	private boolean loadmore;
	private boolean flag;
	/**
	 * Starts as an empty ArrayList, so getData is non-null until setData stores whatever reference
	 * it is given, null included.
	 */
	private List<FriendsObject> data = new ArrayList<FriendsObject>();

	public List<FriendsObject> getData() {
		return data;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setData(List<FriendsObject> data) {
		this.data = data;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

}
