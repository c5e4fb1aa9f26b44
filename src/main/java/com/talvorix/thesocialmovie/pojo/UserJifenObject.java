/*
 * Carries a flag and an int surplusjifen. flag is a boxed Boolean that stays null until set, so
 * unboxing getFlag() before that throws NullPointerException.
 */
package com.talvorix.thesocialmovie.pojo;

public class UserJifenObject {
	
	private Boolean flag;
	private int surplusjifen;
	
	public Boolean getFlag() {
		return flag;
	}
	public int getSurplusjifen() {
		return surplusjifen;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	public void setSurplusjifen(int surplusjifen) {
		this.surplusjifen = surplusjifen;
	}
	
}
