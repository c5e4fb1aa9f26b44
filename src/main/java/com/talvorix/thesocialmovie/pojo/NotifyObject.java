/*
 * Holds five int fields, an id and four fields ending in warn, each read and written directly with
 * no checks.
 */
package com.talvorix.thesocialmovie.pojo;

public class NotifyObject {

	private int activitywarn;
	/**
	 * Set on its own, so nothing here keeps allwarn equal to the sum of the other warn fields; all
	 * start at zero.
	 */
	private int allwarn;
	private int appointmentwarn;
	private int id;
	private int msgwarn;
	public int getActivitywarn() {
		return activitywarn;
	}
	public int getAllwarn() {
		return allwarn;
	}
	public int getAppointmentwarn() {
		return appointmentwarn;
	}
	public int getId() {
		return id;
	}
	public int getMsgwarn() {
		return msgwarn;
	}
	public void setActivitywarn(int activitywarn) {
		this.activitywarn = activitywarn;
	}
	public void setAllwarn(int allwarn) {
		this.allwarn = allwarn;
	}
	public void setAppointmentwarn(int appointmentwarn) {
		this.appointmentwarn = appointmentwarn;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsgwarn(int msgwarn) {
		this.msgwarn = msgwarn;
	}
	
}
