/*
 * Holds one reply on a topic: an ID, a time, content, a remark name, a thumbnail head picture, and
 * a sender and a receiver each described by ID, type and name. No constructor is declared, so
 * every String starts null and every number starts 0. Each setter stores its argument without
 * checks.
 */
package com.talvorix.thesocialmovie.pojo;

public class TopicReviewObject {
	
	private int ID;
	/**
	 * ADDTIME is a long, unlike the int IDs, and is kept exactly as given.
	 */
	private long ADDTIME;
	private int FROMUSERID;
	private int FROMUSERTYPE;
	private String FROMUSERNAME;
	private String HEADPICTHUMB;
	/**
	 * The TO* trio mirrors the FROM* trio field for field; nothing here ties TOUSERID to
	 * TOUSERNAME, so callers must set all three to keep them consistent.
	 */
	private int TOUSERID;
	private int TOUSERTYPE;
	private String TOUSERNAME;
	private String CONTENT;
	private String REMARKNAME;
	
	public long getADDTIME() {
		return ADDTIME;
	}
	public String getCONTENT() {
		return CONTENT;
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
	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}
	public int getID() {
		return ID;
	}
	public String getREMARKNAME() {
		return REMARKNAME;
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
	public void setADDTIME(long addtime) {
		ADDTIME = addtime;
	}
	public void setCONTENT(String content) {
		CONTENT = content;
	}
	public void setFROMUSERID(int fromuserid) {
		FROMUSERID = fromuserid;
	}
	public void setFROMUSERNAME(String fromusername) {
		FROMUSERNAME = fromusername;
	}
	public void setFROMUSERTYPE(int fromusertype) {
		FROMUSERTYPE = fromusertype;
	}
	public void setHEADPICTHUMB(String headpicthumb) {
		HEADPICTHUMB = headpicthumb;
	}
	public void setID(int id) {
		ID = id;
	}
	public void setREMARKNAME(String remarkname) {
		REMARKNAME = remarkname;
	}
	public void setTOUSERID(int touserid) {
		TOUSERID = touserid;
	}
	public void setTOUSERNAME(String tousername) {
		TOUSERNAME = tousername;
	}
	public void setTOUSERTYPE(int tousertype) {
		TOUSERTYPE = tousertype;
	}
	
}
