/*
 * Sorts ThirdPartyObject records into three lists and carries a boolean flag. The constructor
 * gives each list an empty ArrayList, so a new instance never returns null from these getters.
 * Callers can fill the lists in place through the getters or replace them through the setters.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyObjectList {
	
	private boolean flag;
	
	private List<ThirdPartyObject> nothirdpartys;	//未使用本应用的好友

	private List<ThirdPartyObject> isfriends;		//已是好友
	private List<ThirdPartyObject> isnotfriends;	//还不是好友
	
	public ThirdPartyObjectList() {
		super();
		nothirdpartys = new ArrayList<ThirdPartyObject>();
		isfriends = new ArrayList<ThirdPartyObject>();
		isnotfriends = new ArrayList<ThirdPartyObject>();
	}

	public List<ThirdPartyObject> getIsfriends() {
		return isfriends;
	}

	public List<ThirdPartyObject> getIsnotfriends() {
		return isnotfriends;
	}

	public List<ThirdPartyObject> getNothirdpartys() {
		return nothirdpartys;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Each list setter keeps the caller's list reference as is, so later changes to that list show
	 * here, and passing null makes the matching getter return null.
	 */
	public void setIsfriends(List<ThirdPartyObject> isfriends) {
		this.isfriends = isfriends;
	}

	public void setIsnotfriends(List<ThirdPartyObject> isnotfriends) {
		this.isnotfriends = isnotfriends;
	}

	public void setNothirdpartys(List<ThirdPartyObject> nothirdpartys) {
		this.nothirdpartys = nothirdpartys;
	}
	
}
