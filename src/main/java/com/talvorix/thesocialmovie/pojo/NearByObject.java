/*
 * Holds one user entry with text fields such as AGE, BIRTHDAY, LASTCOORD and LEVELNAME and int
 * fields LEVEL, USERID and USERTYPE. Getters and setters read and write each field directly, and
 * NearByObjectList gathers these entries in its data list.
 */
package com.talvorix.thesocialmovie.pojo;

public class NearByObject {
	/**
	 * AGE and BIRTHDAY are both text and set independently, so nothing here keeps them consistent
	 * with each other.
	 */
	private String AGE;
	private String BIRTHDAY;
	private String DES;
	private String HEADPIC;
	private String HEADPICTHUMB;
	private String LASTCOORD;
	/**
	 * Stored as a String, unlike the long LASTLOGINTIME of MyJoinuser.
	 */
	private String LASTLOGINTIME;
	private int LEVEL;
	private String LEVELNAME;
	private String REMARKNAME;
	private String SEX;
	/**
	 * Named USERID, where MyJoinuser and ReviewMovieObject use an int field named UID, so property
	 * names differ between the classes.
	 */
	private int USERID;
	private String USERNAME;
	private int USERTYPE;
	public String getAGE() {
		return AGE;
	}
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public String getDES() {
		return DES;
	}
	public String getHEADPIC() {
		return HEADPIC;
	}
	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}
	public String getLASTCOORD() {
		return LASTCOORD;
	}
	public String getLASTLOGINTIME() {
		return LASTLOGINTIME;
	}
	public int getLEVEL() {
		return LEVEL;
	}
	public String getLEVELNAME() {
		return LEVELNAME;
	}
	public String getREMARKNAME() {
		return REMARKNAME;
	}
	public String getSEX() {
		return SEX;
	}
	public int getUSERID() {
		return USERID;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public int getUSERTYPE() {
		return USERTYPE;
	}
	public void setAGE(String aGE) {
		AGE = aGE;
	}
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public void setDES(String dES) {
		DES = dES;
	}
	public void setHEADPIC(String hEADPIC) {
		HEADPIC = hEADPIC;
	}
	public void setHEADPICTHUMB(String hEADPICTHUMB) {
		HEADPICTHUMB = hEADPICTHUMB;
	}
	public void setLASTCOORD(String lASTCOORD) {
		LASTCOORD = lASTCOORD;
	}
	public void setLASTLOGINTIME(String lASTLOGINTIME) {
		LASTLOGINTIME = lASTLOGINTIME;
	}
	public void setLEVEL(int lEVEL) {
		LEVEL = lEVEL;
	}
	public void setLEVELNAME(String lEVELNAME) {
		LEVELNAME = lEVELNAME;
	}
	public void setREMARKNAME(String rEMARKNAME) {
		REMARKNAME = rEMARKNAME;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public void setUSERID(int uSERID) {
		USERID = uSERID;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public void setUSERTYPE(int uSERTYPE) {
		USERTYPE = uSERTYPE;
	}
	
}
