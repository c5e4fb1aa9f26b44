/*
 * Wraps one UserAddress with a boolean flag. The constructor creates an empty address, so
 * getAddress stays non-null unless setAddress is given null.
 */
package com.talvorix.thesocialmovie.pojo;

public class UserAddressObject {

	private boolean flag;
	private UserAddress address;

	public UserAddressObject() {
		super();
		address = new UserAddress();
	}

	public UserAddress getAddress() {
		return address;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setAddress(UserAddress address) {
		this.address = address;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
}
