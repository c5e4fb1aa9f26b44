/*
 * Carries a list of ProgramObject entries plus an int filmstatus and a flag.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ProgramObjectList {

	/**
	 * Separate from the STATUS field of each ProgramObject; nothing here links the two.
	 */
	private int filmstatus;
	private boolean flag;
	/**
	 * Starts empty, so getRoomfilmlist is non-null until setRoomfilmlist stores another reference.
	 */
	private List<ProgramObject> roomfilmlist = new ArrayList<ProgramObject>();
	
	public int getFilmstatus() {
		return filmstatus;
	}
	public boolean isFlag() {
		return flag;
	}
	public List<ProgramObject> getRoomfilmlist() {
		return roomfilmlist;
	}
	public void setFilmstatus(int filmstatus) {
		this.filmstatus = filmstatus;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setRoomfilmlist(List<ProgramObject> roomfilmlist) {
		this.roomfilmlist = roomfilmlist;
	}
	
}
