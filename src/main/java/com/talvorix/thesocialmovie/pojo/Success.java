/*
 * Carries a boolean flag and an int surpluscount with plain getters and setters; they default to
 * false and 0.
 */
package com.talvorix.thesocialmovie.pojo;

public class Success {
	private boolean flag;
	private int surpluscount;

	public int getSurpluscount() {
		return surpluscount;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setSurpluscount(int surpluscount) {
		this.surpluscount = surpluscount;
	}

}
