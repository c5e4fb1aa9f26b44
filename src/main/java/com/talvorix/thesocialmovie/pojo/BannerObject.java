/*
 * Plain bean for one banner: string fields for the activity name and type, the picture and the
 * data id, plus an int banner type, each set and read through accessors.
 */
package com.talvorix.thesocialmovie.pojo;

public class BannerObject {

	private String ACTIVITYNAME;
	private String ACTIVITYTYPE;
	private String BANNERPIC;
	/**
	 * BANNERTYPE is an int while ACTIVITYTYPE is a string, so the two type values are compared in
	 * different ways.
	 */
	private int BANNERTYPE;
	private String DATAID;

	public BannerObject() {
		super();
	}

	public String getACTIVITYNAME() {
		return ACTIVITYNAME;
	}

	public String getACTIVITYTYPE() {
		return ACTIVITYTYPE;
	}

	public String getBANNERPIC() {
		return BANNERPIC;
	}

	public int getBANNERTYPE() {
		return BANNERTYPE;
	}

	public String getDATAID() {
		return DATAID;
	}

	public void setACTIVITYNAME(String aCTIVITYNAME) {
		ACTIVITYNAME = aCTIVITYNAME;
	}

	public void setACTIVITYTYPE(String aCTIVITYTYPE) {
		ACTIVITYTYPE = aCTIVITYTYPE;
	}

	public void setBANNERPIC(String bANNERPIC) {
		BANNERPIC = bANNERPIC;
	}

	public void setBANNERTYPE(int bANNERTYPE) {
		BANNERTYPE = bANNERTYPE;
	}

	public void setDATAID(String dATAID) {
		DATAID = dATAID;
	}

}
