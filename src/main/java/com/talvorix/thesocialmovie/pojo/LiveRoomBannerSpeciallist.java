/*
 * Holds one banner entry: ids, several name and picture strings, an int type code and a free value
 * string, each behind an unchecked accessor.
 */
package com.talvorix.thesocialmovie.pojo;

public class LiveRoomBannerSpeciallist {
	
	/**
	 * DATAID is a String while ID is a long, so the two ids can't be compared without a
	 * conversion.
	 */
	private String DATAID;
	private String DES;
	
	private String FILMNAME;
	private long ID;
	private String POSTER;
	private String SPECIALINFOPIC;
	private String SPECIALNAME;
	private String SPECIALPIC;
	/**
	 * An int code, 0 when unset; which of the other fields apply for a given code isn't decided
	 * here.
	 */
	private int SPECIALTYPE;
	/**
	 * Stored as a plain String with no parsing.
	 */
	private String VALUE;
	
	
	public String getDATAID() {
		return DATAID;
	}
	public String getDES() {
		return DES;
	}
	public String getFILMNAME() {
		return FILMNAME;
	}
	public long getID() {
		return ID;
	}
	public String getPOSTER() {
		return POSTER;
	}
	public String getSPECIALINFOPIC() {
		return SPECIALINFOPIC;
	}
	public String getSPECIALNAME() {
		return SPECIALNAME;
	}
	public String getSPECIALPIC() {
		return SPECIALPIC;
	}
	public int getSPECIALTYPE() {
		return SPECIALTYPE;
	}
	public String getVALUE() {
		return VALUE;
	}
	/**
	 * Each setter parameter differs from its field only in the case of the first letter, so the
	 * bare assignment needs no this prefix; renaming a parameter to match its field would make it
	 * assign to itself.
	 */
	public void setDATAID(String dATAID) {
		DATAID = dATAID;
	}
	public void setDES(String dES) {
		DES = dES;
	}
	public void setFILMNAME(String fILMNAME) {
		FILMNAME = fILMNAME;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public void setPOSTER(String pOSTER) {
		POSTER = pOSTER;
	}
	public void setSPECIALINFOPIC(String sPECIALINFOPIC) {
		SPECIALINFOPIC = sPECIALINFOPIC;
	}
	public void setSPECIALNAME(String sPECIALNAME) {
		SPECIALNAME = sPECIALNAME;
	}
	public void setSPECIALPIC(String sPECIALPIC) {
		SPECIALPIC = sPECIALPIC;
	}
	public void setSPECIALTYPE(int sPECIALTYPE) {
		SPECIALTYPE = sPECIALTYPE;
	}
	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}
	
}
