/*
 * Holds one friend entry as a plain record of fourteen private fields. Each field has a getter
 * that returns it and a setter that overwrites it with no checks or conversion. Until a setter
 * runs, the String fields read as null, and USERTYPE and LEVEL read as 0. The class implements
 * Android's Parcelable interface, so instances are typed to be passed through a Parcel.
 */
package com.talvorix.thesocialmovie.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendsObject implements Parcelable {
	/**
	 * USERID and ID are Strings here, while GroupMember and InviteList keep their user ids as
	 * ints, so ids from these types must be converted before they are compared.
	 */
	private String USERID;
	private int USERTYPE;
	private String USERNAME;
	private String REMARKNAME;
	private String LEVELNAME;
	private int LEVEL;
	private String HEADPIC;
	private String HEADPICTHUMB;
	private String ID;
	private String LASTCOORD;
	private String SEX;
	/**
	 * AGE and SEX are text, so any numeric or coded use must first handle null and then parse the
	 * value.
	 */
	private String AGE;
	private String DES;
	private String LASTLOGINTIME;

	/**
	 * Returning 0 reports that the parcelled form carries no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getAGE() {
		return AGE;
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

	public String getID() {
		return ID;
	}

	public String getLASTCOORD() {
		return LASTCOORD;
	}

	public String getLASTLOGINTIME() {
		return LASTLOGINTIME;
	}

	public int getLEVEL() {
		return LEVEL;
	}

	public String getLEVELNAME() {
		return LEVELNAME;
	}

	public String getREMARKNAME() {
		return REMARKNAME;
	}

	public String getSEX() {
		return SEX;
	}

	public String getUSERID() {
		return USERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public void setAGE(String age) {
		AGE = age;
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

	public void setID(String id) {
		ID = id;
	}

	public void setLASTCOORD(String lastCoord) {
		LASTCOORD = lastCoord;
	}

	public void setLASTLOGINTIME(String lastLoginTime) {
		LASTLOGINTIME = lastLoginTime;
	}

	public void setLEVEL(int level) {
		LEVEL = level;
	}

	public void setLEVELNAME(String levelName) {
		LEVELNAME = levelName;
	}

	public void setREMARKNAME(String remarkName) {
		REMARKNAME = remarkName;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public void setUSERID(String userId) {
		USERID = userId;
	}

	public void setUSERNAME(String userName) {
		USERNAME = userName;
	}

	public void setUSERTYPE(int userType) {
		USERTYPE = userType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
