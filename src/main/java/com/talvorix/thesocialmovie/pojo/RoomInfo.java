/*
 * Holds one room record: scalar fields for naming, playback, timing and status, plus a member list
 * and a film list. Each field has a plain getter and setter with no checks and no derived values.
 * The two lists start empty, and their setters store the caller's list reference as is.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {
	private int BROADCASTTIME;
	private int CHATTYPE;
	private String DES;
	private int FILMSTATUS;
	private long GROUPID;
	private String HPHOTO;
	private long ID;
	/**
	 * Two playback strings are kept, M3U8PLAYURL here and PLAYURL below; nothing in the class
	 * chooses between them or keeps them in step.
	 */
	private String M3U8PLAYURL;
	private String NAME;
	private int OWNER;
	/**
	 * Held as a plain String and returned unchanged by getPASSWORD.
	 */
	private String PASSWORD;
	private String PLAYURL;
	/**
	 * REMAINTIME and SURPLUSTIME below are separate int fields; neither is counted down here or
	 * derived from SHOWTIME or BROADCASTTIME.
	 */
	private int REMAINTIME;
	private String ROOMNAME;
	private String ROOMNUM;
	private String ROOMPIC;
	private long SHOWTIME;
	/**
	 * The only double field; every other time value in the class is an int or a long.
	 */
	private double SPEAKINTERVAL;
	private int STATUS;
	private int SURPLUSTIME;
	private int TYPE;
	/**
	 * Set on its own and never taken from USERLIST.size(), so the two values can differ.
	 */
	private int USERCOUNT;
	private int WPWID;
	/**
	 * Both lists are created empty at construction, so getUSERLIST and getROOMFILMLIST return a
	 * non-null list unless a setter has stored null.
	 */
	private List<GroupMember> USERLIST = new ArrayList<GroupMember>();
	private List<ProgramObject> ROOMFILMLIST = new ArrayList<ProgramObject>();

	
	public int getBROADCASTTIME() {
		return BROADCASTTIME;
	}
	public int getCHATTYPE() {
		return CHATTYPE;
	}
	public String getDES() {
		return DES;
	}
	public int getFILMSTATUS() {
		return FILMSTATUS;
	}
	public long getGROUPID() {
		return GROUPID;
	}
	public String getHPHOTO() {
		return HPHOTO;
	}
	public long getID() {
		return ID;
	}
	public String getM3U8PLAYURL() {
		return M3U8PLAYURL;
	}
	public String getNAME() {
		return NAME;
	}
	public int getOWNER() {
		return OWNER;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public String getPLAYURL() {
		return PLAYURL;
	}
	public int getREMAINTIME() {
		return REMAINTIME;
	}
	public List<ProgramObject> getROOMFILMLIST() {
		return ROOMFILMLIST;
	}
	public String getROOMNAME() {
		return ROOMNAME;
	}
	public String getROOMNUM() {
		return ROOMNUM;
	}
	public String getROOMPIC() {
		return ROOMPIC;
	}
	public long getSHOWTIME() {
		return SHOWTIME;
	}
	public double getSPEAKINTERVAL() {
		return SPEAKINTERVAL;
	}
	public int getSTATUS() {
		return STATUS;
	}
	public int getSURPLUSTIME() {
		return SURPLUSTIME;
	}
	public int getTYPE() {
		return TYPE;
	}
	public int getUSERCOUNT() {
		return USERCOUNT;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing members through it changes
	 * this room.
	 */
	public List<GroupMember> getUSERLIST() {
		return USERLIST;
	}
	public int getWPWID() {
		return WPWID;
	}
	public void setBROADCASTTIME(int bROADCASTTIME) {
		BROADCASTTIME = bROADCASTTIME;
	}
	public void setCHATTYPE(int cHATTYPE) {
		CHATTYPE = cHATTYPE;
	}
	public void setDES(String dES) {
		DES = dES;
	}
	public void setFILMSTATUS(int fILMSTATUS) {
		FILMSTATUS = fILMSTATUS;
	}
	public void setGROUPID(long gROUPID) {
		GROUPID = gROUPID;
	}
	public void setHPHOTO(String hPHOTO) {
		HPHOTO = hPHOTO;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public void setM3U8PLAYURL(String m3u8playurl) {
		M3U8PLAYURL = m3u8playurl;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public void setOWNER(int oWNER) {
		OWNER = oWNER;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public void setPLAYURL(String pLAYURL) {
		PLAYURL = pLAYURL;
	}
	public void setREMAINTIME(int rEMAINTIME) {
		REMAINTIME = rEMAINTIME;
	}
	public void setROOMFILMLIST(List<ProgramObject> roomfilmlist) {
		ROOMFILMLIST = roomfilmlist;
	}
	public void setROOMNAME(String rOOMNAME) {
		ROOMNAME = rOOMNAME;
	}
	public void setROOMNUM(String rOOMNUM) {
		ROOMNUM = rOOMNUM;
	}
	public void setROOMPIC(String rOOMPIC) {
		ROOMPIC = rOOMPIC;
	}
	public void setSHOWTIME(long sHOWTIME) {
		SHOWTIME = sHOWTIME;
	}
	public void setSPEAKINTERVAL(double sPEAKINTERVAL) {
		SPEAKINTERVAL = sPEAKINTERVAL;
	}
	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}
	public void setSURPLUSTIME(int sURPLUSTIME) {
		SURPLUSTIME = sURPLUSTIME;
	}
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}
	public void setUSERCOUNT(int uSERCOUNT) {
		USERCOUNT = uSERCOUNT;
	}
	public void setUSERLIST(List<GroupMember> userlist) {
		USERLIST = userlist;
	}
	public void setWPWID(int wPWID) {
		WPWID = wPWID;
	}


	
	
	
}
