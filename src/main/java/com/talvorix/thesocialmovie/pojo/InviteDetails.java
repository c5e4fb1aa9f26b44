/*
 * Holds the full record of one invite, which InviteDetailsObject exposes through getInvite. It
 * combines user fields (UID, USERNAME, USERTYPE, HEADPICTHUMB, BIRTHDAY, SEX, PHONE), the invite's
 * title, description, place, address and coordinates, a long INVITETIME, a voice clip with its
 * duration, limits and pricing, and counters and status ints. Each of the twenty-eight fields has
 * one getter and one setter that store values unchanged, with no range checks. Ints read 0, the
 * long reads 0 and Strings read null until set.
 */
package com.talvorix.thesocialmovie.pojo;

public class InviteDetails {
	private int UID;
	private String USERNAME;
	private int USERTYPE;
	private String HEADPICTHUMB;
	private String BIRTHDAY;
	/**
	 * CID appears only in this invite type; InviteList has no CID field.
	 */
	private int CID;
	private String SEX;
	private String PHONE;
	private String INVITETITLE;
	private String INVITEDES;
	private String INVITEPLACE;
	/**
	 * COORD and LASTCOORD are both stored as raw Strings, so any parsing into numbers happens
	 * outside this class.
	 */
	private String COORD;
	private String ADDRESS;
	private String LASTCOORD;
	private String LASTAREA;
	/**
	 * A long, so it can hold values past the int range; the shown code does not fix its unit.
	 */
	private long INVITETIME;
	private int JOINCOUNT;
	private int INVITEPAYTYPE;// 付费方式
	/**
	 * INVITEVOICE is a String while VOICEDURATION is a separate int, and nothing keeps the two
	 * consistent; a null voice can sit beside a nonzero duration.
	 */
	private String INVITEVOICE;
	private int VOICEDURATION;
	private int INVITEGENDER;// 性别限制
	/**
	 * Stored as an int with no bounds, so negative values pass through unchanged.
	 */
	private int INVITEINTEGRAL;
	/**
	 * Kept as text, so arithmetic on it needs parsing and a guard for null or non-numeric input.
	 */
	private String TICKETAMOUNT;// 票价
	/**
	 * VENDOR appears here but not in InviteList.
	 */
	private int VENDOR;
	private int BROWSECOUNTS;
	/**
	 * ISJOIN, HASDISCUSS and STATUS are ints rather than booleans, so callers must compare them to
	 * the numbers they expect; all three read 0 before being set.
	 */
	private int ISJOIN;
	private int HASDISCUSS;
	private int STATUS;

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getBIRTHDAY() {
		return BIRTHDAY;
	}

	public int getBROWSECOUNTS() {
		return BROWSECOUNTS;
	}

	public int getCID() {
		return CID;
	}

	public String getCOORD() {
		return COORD;
	}

	public int getHASDISCUSS() {
		return HASDISCUSS;
	}

	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}

	public String getINVITEDES() {
		return INVITEDES;
	}

	public int getINVITEGENDER() {
		return INVITEGENDER;
	}

	public int getINVITEINTEGRAL() {
		return INVITEINTEGRAL;
	}

	public int getINVITEPAYTYPE() {
		return INVITEPAYTYPE;
	}

	public String getINVITEPLACE() {
		return INVITEPLACE;
	}

	public long getINVITETIME() {
		return INVITETIME;
	}

	public String getINVITETITLE() {
		return INVITETITLE;
	}

	public String getINVITEVOICE() {
		return INVITEVOICE;
	}

	public int getISJOIN() {
		return ISJOIN;
	}

	public int getJOINCOUNT() {
		return JOINCOUNT;
	}

	public String getLASTAREA() {
		return LASTAREA;
	}

	public String getLASTCOORD() {
		return LASTCOORD;
	}

	public String getPHONE() {
		return PHONE;
	}

	public String getSEX() {
		return SEX;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public String getTICKETAMOUNT() {
		return TICKETAMOUNT;
	}

	public int getUID() {
		return UID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public int getVENDOR() {
		return VENDOR;
	}

	public int getVOICEDURATION() {
		return VOICEDURATION;
	}

	public void setADDRESS(String address) {
		ADDRESS = address;
	}

	public void setBIRTHDAY(String birthday) {
		BIRTHDAY = birthday;
	}

	public void setBROWSECOUNTS(int browseCounts) {
		BROWSECOUNTS = browseCounts;
	}

	public void setCID(int cid) {
		CID = cid;
	}

	public void setCOORD(String coord) {
		COORD = coord;
	}

	public void setHASDISCUSS(int hasDiscuss) {
		HASDISCUSS = hasDiscuss;
	}

	public void setHEADPICTHUMB(String headPicThumb) {
		HEADPICTHUMB = headPicThumb;
	}

	public void setINVITEDES(String inviteDes) {
		INVITEDES = inviteDes;
	}

	public void setINVITEGENDER(int inviteGender) {
		INVITEGENDER = inviteGender;
	}

	public void setINVITEINTEGRAL(int inviteIntegral) {
		INVITEINTEGRAL = inviteIntegral;
	}

	public void setINVITEPAYTYPE(int invitePayType) {
		INVITEPAYTYPE = invitePayType;
	}

	public void setINVITEPLACE(String invitePlace) {
		INVITEPLACE = invitePlace;
	}

	public void setINVITETIME(long inviteTime) {
		INVITETIME = inviteTime;
	}

	public void setINVITETITLE(String inviteTitle) {
		INVITETITLE = inviteTitle;
	}

	public void setINVITEVOICE(String inviteVoice) {
		INVITEVOICE = inviteVoice;
	}

	public void setISJOIN(int isJoin) {
		ISJOIN = isJoin;
	}

	public void setJOINCOUNT(int joinCount) {
		JOINCOUNT = joinCount;
	}

	public void setLASTAREA(String lastArea) {
		LASTAREA = lastArea;
	}

	public void setLASTCOORD(String lastCoord) {
		LASTCOORD = lastCoord;
	}

	public void setPHONE(String phone) {
		PHONE = phone;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public void setSTATUS(int status) {
		STATUS = status;
	}

	public void setTICKETAMOUNT(String ticketAmount) {
		TICKETAMOUNT = ticketAmount;
	}

	public void setUID(int uid) {
		UID = uid;
	}

	public void setUSERNAME(String userName) {
		USERNAME = userName;
	}

	public void setUSERTYPE(int userType) {
		USERTYPE = userType;
	}

	public void setVENDOR(int vendor) {
		VENDOR = vendor;
	}

	public void setVOICEDURATION(int voiceDuration) {
		VOICEDURATION = voiceDuration;
	}

}
