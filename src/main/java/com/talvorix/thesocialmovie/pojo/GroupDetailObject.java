/*
 * Describes a single group: its int ID, name, description, thumbnail URL, manager user id and a
 * user type, each behind a plain getter and setter. ID, MANAGERUID and USERTYPE read 0 and the
 * Strings read null until they are set.
 */
package com.talvorix.thesocialmovie.pojo;

public class GroupDetailObject {
	private String DESCRIPTION;
	private String GROUPNAME;
	private int ID;
	/**
	 * An int, so it matches int user ids such as GroupMember's USERID directly but not
	 * FriendsObject's String USERID.
	 */
	private int MANAGERUID;
	private String PHOTOTHUMBURL;
	private int USERTYPE;

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public int getID() {
		return ID;
	}

	public int getMANAGERUID() {
		return MANAGERUID;
	}

	public String getPHOTOTHUMBURL() {
		return PHOTOTHUMBURL;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public void setDESCRIPTION(String description) {
		DESCRIPTION = description;
	}

	public void setGROUPNAME(String groupName) {
		GROUPNAME = groupName;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setMANAGERUID(int managerUid) {
		MANAGERUID = managerUid;
	}

	public void setPHOTOTHUMBURL(String photoThumbUrl) {
		PHOTOTHUMBURL = photoThumbUrl;
	}

	public void setUSERTYPE(int userType) {
		USERTYPE = userType;
	}

}
