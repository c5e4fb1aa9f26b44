/*
 * Wraps one ScreenObject in openscreen together with a flag; openscreen stays null until
 * setOpenscreen is called.
 */
package com.talvorix.thesocialmovie.pojo;

public class ScreenObjectList {
	private ScreenObject openscreen;
	private boolean flag;
	public ScreenObject getOpenscreen() {
		return openscreen;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setOpenscreen(ScreenObject openscreen) {
		this.openscreen = openscreen;
	}
	
	
}
