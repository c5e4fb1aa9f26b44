/*
 * Wraps a single RoomInfo with two boolean markers, flag and loadmore; roominfo stays null until
 * setRoominfo is called.
 */
package com.talvorix.thesocialmovie.pojo;

public class RoomObjectList {
	private RoomInfo roominfo;
	private boolean flag;
	private boolean loadmore;
	public RoomInfo getRoominfo() {
		return roominfo;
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
	public void setRoominfo(RoomInfo roominfo) {
		this.roominfo = roominfo;
	}
	 
	
}
