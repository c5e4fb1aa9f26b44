/*
 * Holds one film entry with FILMBEGINTIME and FILMENDTIME as text, int FILMID and STATUS, and
 * HPHOTO and NAME, through plain accessors. ProgramObjectList keeps these in roomfilmlist.
 */
package com.talvorix.thesocialmovie.pojo;

public class ProgramObject {
	/**
	 * Begin and end times are plain strings with no parsing, so nothing here ensures FILMBEGINTIME
	 * precedes FILMENDTIME.
	 */
	private String FILMBEGINTIME;
	private String FILMENDTIME;
	private int FILMID;
	private String HPHOTO;
	private String NAME;
	private int STATUS;

	public String getFILMBEGINTIME() {
		return FILMBEGINTIME;
	}

	public String getFILMENDTIME() {
		return FILMENDTIME;
	}

	public int getFILMID() {
		return FILMID;
	}

	public String getHPHOTO() {
		return HPHOTO;
	}

	public String getNAME() {
		return NAME;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setFILMBEGINTIME(String fILMBEGINTIME) {
		FILMBEGINTIME = fILMBEGINTIME;
	}

	public void setFILMENDTIME(String fILMENDTIME) {
		FILMENDTIME = fILMENDTIME;
	}

	public void setFILMID(int fILMID) {
		FILMID = fILMID;
	}

	public void setHPHOTO(String hPHOTO) {
		HPHOTO = hPHOTO;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

}
