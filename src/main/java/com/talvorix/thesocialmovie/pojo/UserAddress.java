/*
 * A plain holder of two strings. Neither is checked or formatted, and both start out null.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 用户的收货地址与联系电话
 */
public class UserAddress {
	private String address;
	private String phonenum;
	public String getAddress() {
		return address;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
}
