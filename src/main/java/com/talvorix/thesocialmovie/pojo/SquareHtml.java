/*
 * Holds one activity description: name, cover, description text, begin and end times, join state,
 * join count, join type, a NEEDPIC value and a SURPLUSDAY count. Each field has a plain getter and
 * setter and no checks.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 活动介绍
 * 
 *
 */
public class SquareHtml {
	private String ACTIVITYCOVER;
	private String ACTIVITYDES;
	private String ACTIVITYNAME;
	private int AID;
	/**
	 * BEGINTIME and ENDTIME are Strings, not numbers, so ordering or comparing them needs parsing
	 * outside this class.
	 */
	private String BEGINTIME;
	private String ENDTIME;
	/**
	 * A boolean read through isEVERJOIN, while ISJOIN below is an int; the class does not keep the
	 * two consistent.
	 */
	private boolean EVERJOIN;

	private int ISJOIN;
	private int JOINCOUNT;
	/**
	 * JOINTYPE and NEEDPIC are ints stored as given, with no range check.
	 */
	private int JOINTYPE;
	private int NEEDPIC;//是否需要上传图片

	/**
	 * Set directly; it is not computed from BEGINTIME or ENDTIME.
	 */
	private int SURPLUSDAY;

	public String getACTIVITYCOVER() {
		return ACTIVITYCOVER;
	}

	public String getACTIVITYDES() {
		return ACTIVITYDES;
	}

	public String getACTIVITYNAME() {
		return ACTIVITYNAME;
	}

	public int getAID() {
		return AID;
	}

	public String getBEGINTIME() {
		return BEGINTIME;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public int getISJOIN() {
		return ISJOIN;
	}

	public int getJOINCOUNT() {
		return JOINCOUNT;
	}

	public int getJOINTYPE() {
		return JOINTYPE;
	}

	public int getNEEDPIC() {
		return NEEDPIC;
	}

	public int getSURPLUSDAY() {
		return SURPLUSDAY;
	}

	public boolean isEVERJOIN() {
		return EVERJOIN;
	}

	public void setACTIVITYCOVER(String aCTIVITYCOVER) {
		ACTIVITYCOVER = aCTIVITYCOVER;
	}

	public void setACTIVITYDES(String aCTIVITYDES) {
		ACTIVITYDES = aCTIVITYDES;
	}

	public void setACTIVITYNAME(String aCTIVITYNAME) {
		ACTIVITYNAME = aCTIVITYNAME;
	}

	public void setAID(int aID) {
		AID = aID;
	}

	public void setBEGINTIME(String bEGINTIME) {
		BEGINTIME = bEGINTIME;
	}

	public void setENDTIME(String eNDTIME) {
		ENDTIME = eNDTIME;
	}

	public void setEVERJOIN(boolean eVERJOIN) {
		EVERJOIN = eVERJOIN;
	}

	public void setISJOIN(int iSJOIN) {
		ISJOIN = iSJOIN;
	}

	public void setJOINCOUNT(int jOINCOUNT) {
		JOINCOUNT = jOINCOUNT;
	}

	public void setJOINTYPE(int jOINTYPE) {
		JOINTYPE = jOINTYPE;
	}

	public void setNEEDPIC(int nEEDPIC) {
		NEEDPIC = nEEDPIC;
	}

	public void setSURPLUSDAY(int sURPLUSDAY) {
		SURPLUSDAY = sURPLUSDAY;
	}

}
