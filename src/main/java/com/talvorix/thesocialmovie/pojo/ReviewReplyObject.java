/*
 * Holds one reply record as plain fields with one getter and one setter each. The record links a
 * sender (the FROMUSER fields) to a recipient (the TOUSER fields) around a text body. Nothing is
 * validated or derived, so each value reads back exactly as set. Unset numbers stay 0 and unset
 * strings stay null.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 回复
 * 
 *
 */
public class ReviewReplyObject {
	private int ARTID;
	private String CONTENT; 
	/**
	 * Kept as a long, like ADDTIME below; the class never compares or converts the two times.
	 */
	private long CONTENTTIME; 
	private int FRID;
	private int FROMUSERID;
	private String FROMUSERNAME;
	/**
	 * The sender side carries a name, an id, a type and this extra string, while the recipient
	 * side has only a name, an id and a type.
	 */
	private String FROMUSERHTPIC;	 
	private int FROMUSERTYPE;
	private long ADDTIME;
	private int TOUSERID;
	private String TOUSERNAME;
	private int TOUSERTYPE;
	private int UID;
	public long getADDTIME() {
		return ADDTIME;
	}
	public int getARTID() {
		return ARTID;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public long getCONTENTTIME() {
		return CONTENTTIME;
	}
	public int getFRID() {
		return FRID;
	}
	public String getFROMUSERHTPIC() {
		return FROMUSERHTPIC;
	}
	public int getFROMUSERID() {
		return FROMUSERID;
	}
	public String getFROMUSERNAME() {
		return FROMUSERNAME;
	}
	public int getFROMUSERTYPE() {
		return FROMUSERTYPE;
	}
	public int getTOUSERID() {
		return TOUSERID;
	}
	public String getTOUSERNAME() {
		return TOUSERNAME;
	}
	public int getTOUSERTYPE() {
		return TOUSERTYPE;
	}
	public int getUID() {
		return UID;
	}
	public void setADDTIME(long aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public void setARTID(int aRTID) {
		ARTID = aRTID;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public void setCONTENTTIME(long cONTENTTIME) {
		CONTENTTIME = cONTENTTIME;
	}
	public void setFRID(int fRID) {
		FRID = fRID;
	}
	public void setFROMUSERHTPIC(String fROMUSERHTPIC) {
		FROMUSERHTPIC = fROMUSERHTPIC;
	}
	public void setFROMUSERID(int fROMUSERID) {
		FROMUSERID = fROMUSERID;
	}
	public void setFROMUSERNAME(String fROMUSERNAME) {
		FROMUSERNAME = fROMUSERNAME;
	}
	public void setFROMUSERTYPE(int fROMUSERTYPE) {
		FROMUSERTYPE = fROMUSERTYPE;
	}
	public void setTOUSERID(int tOUSERID) {
		TOUSERID = tOUSERID;
	}
	public void setTOUSERNAME(String tOUSERNAME) {
		TOUSERNAME = tOUSERNAME;
	}
	public void setTOUSERTYPE(int tOUSERTYPE) {
		TOUSERTYPE = tOUSERTYPE;
	}
	public void setUID(int uID) {
		UID = uID;
	}
	
}
