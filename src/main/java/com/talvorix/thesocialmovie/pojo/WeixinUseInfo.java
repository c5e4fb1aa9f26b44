/*
 * Holds the user fields WeChat returns. The names match the response keys, and openid is the same
 * id that WeiXinLogin carries.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 微信用户信息
 */
public class WeixinUseInfo {
	private String openid;
	private String nickname;
	/** 头像地址 */
	private String headimgurl;
	/** 性别：1 男，2 女，0 未知 */
	private int sex;
	public String getOpenid() {
		return openid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	/**
	 * Because this is an int field, a response without sex reads as 0, meaning unknown.
	 */
	public int getSex() {
		return sex;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
}
