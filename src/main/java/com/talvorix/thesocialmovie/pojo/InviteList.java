/*
 * Holds one invite as a list row. It shares many fields with InviteDetails, such as the title,
 * place, description, voice, time, counts, gender and pay ints, and the user profile. It also adds
 * IID, DATAID, level, banner and activity fields, an EXPIRE boolean and two fields for local
 * state, isPlay and loadtype. It lacks CID, COORD, ADDRESS, LASTCOORD, TICKETAMOUNT, VENDOR and
 * ISJOIN, so copying between the two types is not one-to-one. Every accessor reads or overwrites
 * one field without checks.
 */
package com.talvorix.thesocialmovie.pojo;

public class InviteList {
	/**
	 * IID is an int while DATAID is a String; the two are separate fields, and nothing here
	 * relates them.
	 */
	private int IID;
	private String DATAID;
	private String LEVELNAME;
	/**
	 * LEVEL and LEVELNAME are set independently, so nothing keeps the name in step with the
	 * number.
	 */
	private int LEVEL;
	private int UID;
	private String USERNAME;
	private int USERTYPE;
	private long INVITETIME;
	private int JOINCOUNT;
	private String LASTAREA;
	private String INVITETITLE;
	private String INVITEPLACE;
	private String INVITEDES;
	private String INVITEVOICE;
	private int VOICEDURATION;
	private int BROWSECOUNTS;
	private int HASDISCUSS;
	/**
	 * Unlike InviteDetails, this row keeps both HEADPIC and HEADPICTHUMB.
	 */
	private String HEADPIC;
	private String HEADPICTHUMB;
	private String SEX;
	private String PHONE;
	private String BIRTHDAY;
	private int INVITEGENDER;
	/**
	 * ACTIVITYTYPE and BANNERTYPE are plain ints with no range checks; they read 0 until set.
	 */
	private int ACTIVITYTYPE;
	private int BANNERTYPE;
	/**
	 * BANNERPIC and BANNERNAME are null until set, so display code must handle rows that carry no
	 * banner.
	 */
	private String BANNERPIC;
	private String BANNERNAME;
	private int INVITEINTEGRAL;
	private int INVITEPAYTYPE;
	private int STATUS;
	/**
	 * The getter is isEXPIRE, following the JavaBeans rule for booleans, so bean tools see a
	 * property named EXPIRE.
	 */
	private boolean EXPIRE;
	/**
	 * Because the getter is isPlay and the setter is setPlay, JavaBeans-style tools see a property
	 * named play, not isPlay. The field starts false.
	 */
	private boolean isPlay = false;
	/**
	 * Has no initial value, so getLoadtype returns null until setLoadtype runs.
	 */
	private String loadtype;

	public int getACTIVITYTYPE() {
		return ACTIVITYTYPE;
	}

	public String getBANNERNAME() {
		return BANNERNAME;
	}

	public String getBANNERPIC() {
		return BANNERPIC;
	}

	public int getBANNERTYPE() {
		return BANNERTYPE;
	}

	public String getBIRTHDAY() {
		return BIRTHDAY;
	}

	public int getBROWSECOUNTS() {
		return BROWSECOUNTS;
	}

	public String getDATAID() {
		return DATAID;
	}

	public int getHASDISCUSS() {
		return HASDISCUSS;
	}

	public String getHEADPIC() {
		return HEADPIC;
	}

	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}

	public int getIID() {
		return IID;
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

	public int getJOINCOUNT() {
		return JOINCOUNT;
	}

	public String getLASTAREA() {
		return LASTAREA;
	}

	public int getLEVEL() {
		return LEVEL;
	}

	public String getLEVELNAME() {
		return LEVELNAME;
	}

	public String getLoadtype() {
		return loadtype;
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

	public int getUID() {
		return UID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public int getVOICEDURATION() {
		return VOICEDURATION;
	}

	public boolean isEXPIRE() {
		return EXPIRE;
	}

	/**
	 * The method returns the field of the same name, so renaming the field means updating this
	 * getter and setPlay together.
	 */
	public boolean isPlay() {
		return isPlay;
	}

	public void setACTIVITYTYPE(int activityType) {
		ACTIVITYTYPE = activityType;
	}

	public void setBANNERNAME(String bannerName) {
		BANNERNAME = bannerName;
	}

	public void setBANNERPIC(String bannerPic) {
		BANNERPIC = bannerPic;
	}

	public void setBANNERTYPE(int bannerType) {
		BANNERTYPE = bannerType;
	}

	public void setBIRTHDAY(String birthday) {
		BIRTHDAY = birthday;
	}

	public void setBROWSECOUNTS(int browseCounts) {
		BROWSECOUNTS = browseCounts;
	}

	public void setDATAID(String dataId) {
		DATAID = dataId;
	}

	public void setEXPIRE(boolean expire) {
		EXPIRE = expire;
	}

	public void setHASDISCUSS(int hasDiscuss) {
		HASDISCUSS = hasDiscuss;
	}

	public void setHEADPIC(String headPic) {
		HEADPIC = headPic;
	}

	public void setHEADPICTHUMB(String headPicThumb) {
		HEADPICTHUMB = headPicThumb;
	}

	public void setIID(int iid) {
		IID = iid;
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

	public void setJOINCOUNT(int joinCount) {
		JOINCOUNT = joinCount;
	}

	public void setLASTAREA(String lastArea) {
		LASTAREA = lastArea;
	}

	public void setLEVEL(int level) {
		LEVEL = level;
	}

	public void setLEVELNAME(String levelName) {
		LEVELNAME = levelName;
	}

	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}

	public void setPHONE(String phone) {
		PHONE = phone;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public void setSTATUS(int status) {
		STATUS = status;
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

	public void setVOICEDURATION(int voiceDuration) {
		VOICEDURATION = voiceDuration;
	}

}
