/*
 * Holds one comment record. It has author fields (name, remark name, sex, birthday, head pictures,
 * last coordinate, type) and comment fields (content, time, laud and reply counts). Each field has
 * a plain getter and setter. No value is checked or derived, so unset ints read 0 and unset
 * strings read null.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 活动评论
 * 
 *
 */
public class SquareComment {
	private long ADDTIME;
	private int ARID;
	/**
	 * BIRTHDAY and SEX are Strings, so this class does no date parsing or value checking on them.
	 */
	private String BIRTHDAY;
	private String CONTENT;
	private String HEADPIC;
	private String HEADPICTHUMB;
	/**
	 * An int rather than a boolean; any value, not just 0 or 1, is stored as given.
	 */
	private int ISLAUD;
	private String LASTCOORD;
	/**
	 * LAUDCOUNT and REPLYCOUNT are set directly and are not kept in step with ISLAUD or with any
	 * reply list.
	 */
	private int LAUDCOUNT;
	private String REMARKNAME;
	private int REPLYCOUNT;
	private String SEX;
	private int UID;
	private String USERNAME;
	private int USERTYPE;
	public long getADDTIME() {
		return ADDTIME;
	}
	public int getARID() {
		return ARID;
	}
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public String getHEADPIC() {
		return HEADPIC;
	}
	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}
	public int getISLAUD() {
		return ISLAUD;
	}
	public String getLASTCOORD() {
		return LASTCOORD;
	}
	public int getLAUDCOUNT() {
		return LAUDCOUNT;
	}
	public String getREMARKNAME() {
		return REMARKNAME;
	}
	public int getREPLYCOUNT() {
		return REPLYCOUNT;
	}
	public String getSEX() {
		return SEX;
	}
	public int getUID() {
		return UID;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public int getUSERTYPE() {
		return USERTYPE;
	}
	public void setADDTIME(long aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public void setARID(int aRID) {
		ARID = aRID;
	}
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public void setHEADPIC(String hEADPIC) {
		HEADPIC = hEADPIC;
	}
	public void setHEADPICTHUMB(String hEADPICTHUMB) {
		HEADPICTHUMB = hEADPICTHUMB;
	}
	public void setISLAUD(int iSLAUD) {
		ISLAUD = iSLAUD;
	}
	public void setLASTCOORD(String lASTCOORD) {
		LASTCOORD = lASTCOORD;
	}
	public void setLAUDCOUNT(int lAUDCOUNT) {
		LAUDCOUNT = lAUDCOUNT;
	}
	public void setREMARKNAME(String rEMARKNAME) {
		REMARKNAME = rEMARKNAME;
	}
	public void setREPLYCOUNT(int rEPLYCOUNT) {
		REPLYCOUNT = rEPLYCOUNT;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public void setUID(int uID) {
		UID = uID;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public void setUSERTYPE(int uSERTYPE) {
		USERTYPE = uSERTYPE;
	}
	
}
