/*
 * Wraps a list of MyJoinuser records together with the flag, loadmore, expire and status values,
 * all through plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MyJoinuserobject {

	private boolean flag;
	private boolean loadmore;
	private int status;
	private boolean expire;
	/**
	 * Starts as an empty list, so getJoinusers is non-null until setJoinusers stores another
	 * reference; the getter returns this same list, so changes made by callers show here.
	 */
	private List<MyJoinuser> joinusers = new ArrayList<MyJoinuser>();
	
	public List<MyJoinuser> getJoinusers() {
		return joinusers;
	}
	public int getStatus() {
		return status;
	}
	public boolean isExpire() {
		return expire;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setExpire(boolean expire) {
		this.expire = expire;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setJoinusers(List<MyJoinuser> joinusers) {
		this.joinusers = joinusers;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
