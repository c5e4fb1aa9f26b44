/*
 * Carries a list of InviteList items along with flag and loadmore values; accessors read and write
 * the fields directly.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MyjoinInvitesObject {

	private boolean flag;
	private boolean loadmore;
	/**
	 * Starts empty, so getMyjoininvites is non-null by default; the setter stores the given
	 * reference without copying.
	 */
	private List<InviteList> myjoininvites = new ArrayList<InviteList>();
	
	public List<InviteList> getMyjoininvites() {
		return myjoininvites;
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
	public void setMyjoininvites(List<InviteList> myjoininvites) {
		this.myjoininvites = myjoininvites;
	}
	
}
