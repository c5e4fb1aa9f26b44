/*
 * Holds one visit record: the visitor's profile fields plus a visit time, a type and an isnew
 * flag, with getters and setters that store and return values unchanged. No constructor is
 * declared, so Strings start null, numbers start 0 and isnew starts false.
 */
package com.talvorix.thesocialmovie.pojo;

public class VisitObject {
	
	private int ID;
	private int USERID;
	/**
	 * VISITETIME is a long, while ID, USERID and TYPE are ints. All start at 0, so a zero time can
	 * also mean a record whose time was never set.
	 */
	private long VISITETIME;
	private int TYPE;
	private String SEX;
	/**
	 * AGE is an int here but a String in UserObject, and BIRTHDAY is kept separately with no code
	 * deriving one from the other.
	 */
	private int AGE;
	private String HEADPICTHUMB;
	private String HEADPIC;
	private String BIRTHDAY;
	private String USERNAME;
	private String REMARKNAME;
	private String DES;
	private String LASTLOGINTIME;
	private int USERTYPE;
	private int LEVEL;
	private String LEVELNAME;
	/**
	 * isnew is the only boolean, and its getter follows the isX pattern as isIsnew.
	 */
	private boolean isnew;
	
	public int getAGE() {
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
	public int getID() {
		return ID;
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
	public int getTYPE() {
		return TYPE;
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
	public long getVISITETIME() {
		return VISITETIME;
	}
	public boolean isIsnew() {
		return isnew;
	}
	public void setAGE(int age) {
		AGE = age;
	}
	public void setBIRTHDAY(String birthday) {
		BIRTHDAY = birthday;
	}
	public void setDES(String des) {
		DES = des;
	}
	public void setHEADPIC(String headpic) {
		HEADPIC = headpic;
	}
	public void setHEADPICTHUMB(String headpicthumb) {
		HEADPICTHUMB = headpicthumb;
	}
	public void setID(int id) {
		ID = id;
	}
	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}
	public void setLASTLOGINTIME(String lastlogintime) {
		LASTLOGINTIME = lastlogintime;
	}
	public void setLEVEL(int level) {
		LEVEL = level;
	}
	public void setLEVELNAME(String levelname) {
		LEVELNAME = levelname;
	}
	public void setREMARKNAME(String remarkname) {
		REMARKNAME = remarkname;
	}
	public void setSEX(String sex) {
		SEX = sex;
	}
	public void setTYPE(int type) {
		TYPE = type;
	}
	public void setUSERID(int userid) {
		USERID = userid;
	}
	public void setUSERNAME(String username) {
		USERNAME = username;
	}
	public void setUSERTYPE(int usertype) {
		USERTYPE = usertype;
	}
	public void setVISITETIME(long visitetime) {
		VISITETIME = visitetime;
	}
	
}
