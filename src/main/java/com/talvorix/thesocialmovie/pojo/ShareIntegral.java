/*
 * Carries an int rewardjifen and a boolean flag, each with a plain getter and setter; they default
 * to 0 and false.
 */
package com.talvorix.thesocialmovie.pojo;

//分享
public class ShareIntegral {
	private int rewardjifen;
	private boolean flag;
	public int getRewardjifen() {
		return rewardjifen;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setRewardjifen(int rewardjifen) {
		this.rewardjifen = rewardjifen;
	}
	
}
