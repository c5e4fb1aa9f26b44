/*
 * Pairs a flag with one NotifyObject.
 */
package com.talvorix.thesocialmovie.pojo;

public class NotifyObjectList {

	private boolean flag;
	/**
	 * Created eagerly, so getUserWarn returns an object with every field zero until setUserWarn
	 * replaces it.
	 */
	private NotifyObject userWarn = new NotifyObject();
	public boolean isFlag() {
		return flag;
	}
	public NotifyObject getUserWarn() {
		return userWarn;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setUserWarn(NotifyObject userWarn) {
		this.userWarn = userWarn;
	}
	

	
}
