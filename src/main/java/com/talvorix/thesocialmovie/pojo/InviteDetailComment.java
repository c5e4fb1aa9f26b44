/*
 * Holds one reply: sender and recipient ids, names and types, the reply text, a long time value
 * and ARID. Getters and setters pass values through unchanged. Ints read 0 and Strings read null
 * until set.
 */
package com.talvorix.thesocialmovie.pojo;

public class InviteDetailComment {
	/**
	 * UID is a separate field from FROMUSERID and TOUSERID, and nothing here links the three.
	 */
	private int UID;
	private int FROMUSERID;
	private String FROMUSERNAME;
	private int FROMUSERTYPE;
	/**
	 * Only the sender has a picture field; there is no matching TOUSER picture.
	 */
	private String FROMUSERHTPIC;
	private int TOUSERID;
	private String TOUSERNAME;
	private int TOUSERTYPE;
	/**
	 * A long rather than an int like the ids, so values above 2147483647 fit; turning it into a
	 * date is left to callers.
	 */
	private long ADDTIME;
	private String CONTENT;
	private int ARID;

	public long getADDTIME() {
		return ADDTIME;
	}

	public int getARID() {
		return ARID;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getFROMUSERHTPIC() {
		return FROMUSERHTPIC;
	}

	public int getFROMUSERID() {
		return FROMUSERID;
	}

	public String getFROMUSERNAME() {
		return FROMUSERNAME;
	}

	public int getFROMUSERTYPE() {
		return FROMUSERTYPE;
	}

	public int getTOUSERID() {
		return TOUSERID;
	}

	public String getTOUSERNAME() {
		return TOUSERNAME;
	}

	public int getTOUSERTYPE() {
		return TOUSERTYPE;
	}

	public int getUID() {
		return UID;
	}

	public void setADDTIME(long addTime) {
		ADDTIME = addTime;
	}

	public void setARID(int arId) {
		ARID = arId;
	}

	public void setCONTENT(String content) {
		CONTENT = content;
	}

	public void setFROMUSERHTPIC(String fromUserHtPic) {
		FROMUSERHTPIC = fromUserHtPic;
	}

	public void setFROMUSERID(int fromUserId) {
		FROMUSERID = fromUserId;
	}

	public void setFROMUSERNAME(String fromUserName) {
		FROMUSERNAME = fromUserName;
	}

	public void setFROMUSERTYPE(int fromUserType) {
		FROMUSERTYPE = fromUserType;
	}

	public void setTOUSERID(int toUserId) {
		TOUSERID = toUserId;
	}

	public void setTOUSERNAME(String toUserName) {
		TOUSERNAME = toUserName;
	}

	public void setTOUSERTYPE(int toUserType) {
		TOUSERTYPE = toUserType;
	}

	public void setUID(int uid) {
		UID = uid;
	}

}
