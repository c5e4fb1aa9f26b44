/*
 * Holds one entry with five String fields; sim_isfriend and sim_isinvite are strings rather than
 * booleans, so callers have to compare the text themselves.
 */
package com.talvorix.thesocialmovie.pojo;

public class SimNumList {
	private String sim_isfriend;
	private String sim_isinvite;
	private String sim_name;
	/**
	 * Stored as a String, so leading zeros or symbols in the value are kept exactly as given.
	 */
	private String sim_num;
	private String user_id;

	public String getSim_isfriend() {
		return sim_isfriend;
	}

	public String getSim_isinvite() {
		return sim_isinvite;
	}

	public String getSim_name() {
		return sim_name;
	}

	public String getSim_num() {
		return sim_num;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setSim_isfriend(String sim_isfriend) {
		this.sim_isfriend = sim_isfriend;
	}

	public void setSim_isinvite(String sim_isinvite) {
		this.sim_isinvite = sim_isinvite;
	}

	public void setSim_name(String sim_name) {
		this.sim_name = sim_name;
	}

	public void setSim_num(String sim_num) {
		this.sim_num = sim_num;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
