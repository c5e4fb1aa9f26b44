/*
 * One screen record with an end time, an image string, a type and a DATAID string.
 */
package com.talvorix.thesocialmovie.pojo;

public class ScreenObject {
	private long ENDTIME;
	private String SCREENPHOTO1;
	private int TYPE;
	private String DATAID;
	public long getENDTIME() {
		return ENDTIME;
	}
	public String getSCREENPHOTO1() {
		return SCREENPHOTO1;
	}
	public int getTYPE() {
		return TYPE;
	}
	/**
	 * getURL and setURL read and write the DATAID field; the class has no separate URL field.
	 */
	public String getURL() {
		return DATAID;
	}
	/**
	 * Takes an int that widens into the long ENDTIME, so only int-range values can be stored
	 * through this setter.
	 */
	public void setENDTIME(int eNDTIME) {
		ENDTIME = eNDTIME;
	}
	public void setSCREENPHOTO1(String sCREENPHOTO1) {
		SCREENPHOTO1 = sCREENPHOTO1;
	}
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}
	public void setURL(String uRL) {
		DATAID = uRL;
	}
	
}
