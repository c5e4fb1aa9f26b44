/*
 * Holds one cinema search hit: an address, an int CINEMAID, a COORD string and a name.
 */
package com.talvorix.thesocialmovie.pojo;

public class SearchCinemaObject {
	private String ADDRESS;
	private int CINEMAID;
	/**
	 * Kept as a single String; the class does not parse or split it.
	 */
	private String COORD;
	private String NAME;
	public String getADDRESS() {
		return ADDRESS;
	}
	public int getCINEMAID() {
		return CINEMAID;
	}
	public String getCOORD() {
		return COORD;
	}
	public String getNAME() {
		return NAME;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public void setCINEMAID(int cINEMAID) {
		CINEMAID = cINEMAID;
	}
	public void setCOORD(String cOORD) {
		COORD = cOORD;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	
}
