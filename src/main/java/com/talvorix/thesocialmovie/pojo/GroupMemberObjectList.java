/*
 * Wraps one page of group members together with a separate usercount and the loadmore and flag
 * booleans.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberObjectList {
	/**
	 * Starts empty; setData replaces it with the caller's list rather than adding to it.
	 */
	private List<GroupMember> data = new ArrayList<GroupMember>();
	private boolean loadmore;
	private boolean flag;

	/**
	 * Kept apart from data and never checked against data.size(), so a page of 20 members can sit
	 * beside a usercount of 150.
	 */
	private int usercount;

	public List<GroupMember> getData() {
		return data;
	}

	public int getUsercount() {
		return usercount;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setData(List<GroupMember> data) {
		this.data = data;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setUsercount(int usercount) {
		this.usercount = usercount;
	}

}
