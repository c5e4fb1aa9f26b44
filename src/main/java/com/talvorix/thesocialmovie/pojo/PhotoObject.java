/*
 * Holds one photo record as DES, THUMBURL and URL text plus int ID and USERID, with direct getters
 * and setters.
 */
package com.talvorix.thesocialmovie.pojo;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java object serialization; every field is a
 * String or an int.
 */
public class PhotoObject implements Serializable{

	private String DES;
	private int ID;
	private String THUMBURL;
	private String URL;
	private int USERID;
	public String getDES() {
		return DES;
	}
	public int getID() {
		return ID;
	}
	public String getTHUMBURL() {
		return THUMBURL;
	}
	public String getURL() {
		return URL;
	}
	public int getUSERID() {
		return USERID;
	}
	public void setDES(String dES) {
		DES = dES;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setTHUMBURL(String tHUMBURL) {
		THUMBURL = tHUMBURL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public void setUSERID(int uSERID) {
		USERID = uSERID;
	}
	
}
