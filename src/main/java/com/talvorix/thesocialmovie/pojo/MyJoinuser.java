/*
 * Holds one user record as plain fields. It has text values such as USERNAME, PHONE and BIRTHDAY,
 * int values UID, USERTYPE and ISCHOICE, and a long LASTLOGINTIME. Each getter and setter reads or
 * writes its field directly, with no checks or conversion. MyJoinuserobject collects these records
 * in its joinusers list.
 */
package com.talvorix.thesocialmovie.pojo;

public class MyJoinuser {
	private String BIRTHDAY;
	private String DES;
	private String HEADPIC;
	private String HEADPICTHUMB;
	private int ISCHOICE;
	private String LASTAREA;
	/**
	 * Kept as a long here, while NearByObject stores its LASTLOGINTIME as a String, so copying
	 * between the two needs a conversion.
	 */
	private long LASTLOGINTIME;
	private String LONGITUD;
	private String PHONE;
	private String REMARKNAME;
	private String SEX;
	private int UID;
	private String USERNAME;
	private int USERTYPE;
	
	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its case,
	 * so this getter exposes the property BIRTHDAY, matching the field.
	 */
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
	public int getISCHOICE() {
		return ISCHOICE;
	}
	public String getLASTAREA() {
		return LASTAREA;
	}
	public long getLASTLOGINTIME() {
		return LASTLOGINTIME;
	}
	public String getLONGITUD() {
		return LONGITUD;
	}
	public String getPHONE() {
		return PHONE;
	}
	public String getREMARKNAME() {
		return REMARKNAME;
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
	public void setISCHOICE(int iSCHOICE) {
		ISCHOICE = iSCHOICE;
	}
	public void setLASTAREA(String lASTAREA) {
		LASTAREA = lASTAREA;
	}
	public void setLASTLOGINTIME(long lASTLOGINTIME) {
		LASTLOGINTIME = lASTLOGINTIME;
	}
	public void setLONGITUD(String lONGITUD) {
		LONGITUD = lONGITUD;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
	public void setREMARKNAME(String rEMARKNAME) {
		REMARKNAME = rEMARKNAME;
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
