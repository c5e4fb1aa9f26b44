/*
 * Holds one entry that repeats several MyJoinuser field names (UID, USERNAME, REMARKNAME, SEX,
 * BIRTHDAY, HEADPIC, HEADPICTHUMB, USERTYPE). It adds LASTCOORD, film fields FILMID, FILMNAME and
 * HPHOTO, and CONTENT, CONTENTID, CONTENTTIME, ADDTIME, LAUDCOUNT, REPLYCOUNT and ISLAUD. Each
 * field has a direct getter and setter with no checks. ReviewList and ReviewMovieObjectList hold
 * these in their data lists.
 */
package com.talvorix.thesocialmovie.pojo;

public class ReviewMovieObject {

	/**
	 * ADDTIME and CONTENTTIME are both long and set separately; nothing here relates or orders
	 * them.
	 */
	private long ADDTIME;
	private String BIRTHDAY;
	private String CONTENT;
	private int CONTENTID;
	private long CONTENTTIME;
	private int FILMID;
	private String FILMNAME;
	private String HEADPIC;
	private String HEADPICTHUMB;
	private String HPHOTO;
	/**
	 * An int rather than a boolean, so any int value is accepted; LAUDCOUNT and REPLYCOUNT are set
	 * on their own and do not change when ISLAUD does.
	 */
	private int ISLAUD;
	/**
	 * A single String, as in NearByObject, with no parsing here.
	 */
	private String LASTCOORD;
	private int LAUDCOUNT;
	private String REMARKNAME;
	private int REPLYCOUNT;
	private String SEX;
	/**
	 * UID and FILMID are int here, while MyWanted stores FILMID as long.
	 */
	private int UID;
	private String USERNAME;
	private int USERTYPE;
	public long getADDTIME() {
		return ADDTIME;
	}
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public int getCONTENTID() {
		return CONTENTID;
	}
	public long getCONTENTTIME() {
		return CONTENTTIME;
	}
	public int getFILMID() {
		return FILMID;
	}
	public String getFILMNAME() {
		return FILMNAME;
	}
	public String getHEADPIC() {
		return HEADPIC;
	}
	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}
	public String getHPHOTO() {
		return HPHOTO;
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
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public void setCONTENTID(int cONTENTID) {
		CONTENTID = cONTENTID;
	}
	public void setCONTENTTIME(long cONTENTTIME) {
		CONTENTTIME = cONTENTTIME;
	}
	public void setFILMID(int fILMID) {
		FILMID = fILMID;
	}
	public void setFILMNAME(String fILMNAME) {
		FILMNAME = fILMNAME;
	}
	public void setHEADPIC(String hEADPIC) {
		HEADPIC = hEADPIC;
	}
	public void setHEADPICTHUMB(String hEADPICTHUMB) {
		HEADPICTHUMB = hEADPICTHUMB;
	}
	public void setHPHOTO(String hPHOTO) {
		HPHOTO = hPHOTO;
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
