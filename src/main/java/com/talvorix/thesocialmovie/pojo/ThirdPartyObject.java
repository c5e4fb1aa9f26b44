/*
 * Pairs a long UID with a THIRDPARTYID string, each with a plain getter and setter and no checks.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 第三方实体类
 * 
 *
 */
public class ThirdPartyObject {
	private long UID;
	private String THIRDPARTYID;
	public String getTHIRDPARTYID() {
		return THIRDPARTYID;
	}
	public long getUID() {
		return UID;
	}
	public void setTHIRDPARTYID(String tHIRDPARTYID) {
		THIRDPARTYID = tHIRDPARTYID;
	}
	public void setUID(long uID) {
		UID = uID;
	}
	
}
