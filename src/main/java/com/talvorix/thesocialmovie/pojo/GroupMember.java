/*
 * Carries one member of a group: profile text fields, the ints ISFRIEND and ISOWNER, and a boxed
 * ispic flag. Each accessor reads or overwrites exactly one field, with no validation.
 */
package com.talvorix.thesocialmovie.pojo;

public class GroupMember {
	private int USERID;
	private String USERNAME;
	/**
	 * This explicit 0 is the same value an int field gets by default.
	 */
	private int USERTYPE = 0;
	private String DES;
	private String LASTCOORD;
	private String HEADPIC;
	private String HEADPICTHUMB;
	private String BIRTHDAY;
	private String SEX;
	/**
	 * ISFRIEND and ISOWNER are ints rather than booleans, so callers compare them to numbers; both
	 * read 0 until set.
	 */
	private int ISFRIEND;
	private int ISOWNER;
	/**
	 * A boxed Boolean that starts false, but setIspic(null) stores null, and unboxing that null in
	 * a condition throws NullPointerException.
	 */
	private Boolean ispic = false;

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

	public int getISFRIEND() {
		return ISFRIEND;
	}

	public int getISOWNER() {
		return ISOWNER;
	}

	public Boolean getIspic() {
		return ispic;
	}

	public String getLASTCOORD() {
		return LASTCOORD;
	}

	public String getSEX() {
		return SEX;
	}

	public int getUSERID() {
		return USERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public void setBIRTHDAY(String birthday) {
		BIRTHDAY = birthday;
	}

	public void setDES(String des) {
		DES = des;
	}

	public void setHEADPIC(String headPic) {
		HEADPIC = headPic;
	}

	public void setHEADPICTHUMB(String headPicThumb) {
		HEADPICTHUMB = headPicThumb;
	}

	public void setISFRIEND(int isFriend) {
		ISFRIEND = isFriend;
	}

	public void setISOWNER(int isOwner) {
		ISOWNER = isOwner;
	}

	public void setIspic(Boolean ispic) {
		this.ispic = ispic;
	}

	public void setLASTCOORD(String lastCoord) {
		LASTCOORD = lastCoord;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public void setUSERID(int userId) {
		USERID = userId;
	}

	public void setUSERNAME(String userName) {
		USERNAME = userName;
	}

	public void setUSERTYPE(int userType) {
		USERTYPE = userType;
	}

}
