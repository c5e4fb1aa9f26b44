/*
 * Holds a list of FriendsObject entries with a flag and a loadmore flag. The list starts empty and
 * the getter returns it live, so callers can add entries in place; setWantusers swaps in a new
 * reference.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class WantsObjectList {

	private boolean flag;
	private boolean loadmore;
	private List<FriendsObject> wantusers;

	public WantsObjectList() {
		super();
		wantusers = new ArrayList<FriendsObject>();
	}

	public List<FriendsObject> getWantusers() {
		return wantusers;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setWantusers(List<FriendsObject> wantusers) {
		this.wantusers = wantusers;
	}

}
