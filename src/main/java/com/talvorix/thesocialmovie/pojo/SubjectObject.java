/*
 * Holds one entry with a name, a description, two photo strings, a vote count, a VOTED marker and
 * a WPWID.
 */
package com.talvorix.thesocialmovie.pojo;

public class SubjectObject {
	private String DES;
	private String HPHOTO;
	private long ID;
	private String NAME;
	private String SPHOTO;
	/**
	 * VOTECOUNT and VOTED are set separately; setting VOTED does not change VOTECOUNT.
	 */
	private int VOTECOUNT;
	private boolean VOTED;
	/**
	 * A long here, while RoomInfo stores its WPWID as an int, so values past the int range survive
	 * only in this class.
	 */
	private long WPWID;

	public String getDES() {
		return DES;
	}

	public String getHPHOTO() {
		return HPHOTO;
	}

	public long getID() {
		return ID;
	}

	public String getNAME() {
		return NAME;
	}

	public String getSPHOTO() {
		return SPHOTO;
	}

	public int getVOTECOUNT() {
		return VOTECOUNT;
	}

	public long getWPWID() {
		return WPWID;
	}

	public boolean isVOTED() {
		return VOTED;
	}

	public void setDES(String dES) {
		DES = dES;
	}

	public void setHPHOTO(String hPHOTO) {
		HPHOTO = hPHOTO;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public void setSPHOTO(String sPHOTO) {
		SPHOTO = sPHOTO;
	}

	public void setVOTECOUNT(int vOTECOUNT) {
		VOTECOUNT = vOTECOUNT;
	}

	public void setVOTED(boolean vOTED) {
		VOTED = vOTED;
	}

	public void setWPWID(long wPWID) {
		WPWID = wPWID;
	}

}
