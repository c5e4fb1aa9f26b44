package com.talvorix.thesocialmovie.pojo;

/**
 * 微信用户信息
 */
public class WeixinUseInfo {
	private String openid;
	private String nickname;
	public String getOpenid() {
		return openid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
