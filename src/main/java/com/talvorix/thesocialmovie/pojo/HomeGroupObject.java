/*
 * Holds a short group summary, made up of an int ID, a name, a thumbnail URL and a description,
 * with one getter and one setter per field. ID reads 0 and the Strings read null until set.
 */
package com.talvorix.thesocialmovie.pojo;

public class HomeGroupObject {
	private int ID;
	private String GROUPNAME;
	private String PHOTOTHUMBURL;
	private String DES;

	public String getDES() {
		return DES;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public int getID() {
		return ID;
	}

	public String getPHOTOTHUMBURL() {
		return PHOTOTHUMBURL;
	}

	public void setDES(String des) {
		DES = des;
	}

	public void setGROUPNAME(String groupName) {
		GROUPNAME = groupName;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setPHOTOTHUMBURL(String photoThumbUrl) {
		PHOTOTHUMBURL = photoThumbUrl;
	}

}
