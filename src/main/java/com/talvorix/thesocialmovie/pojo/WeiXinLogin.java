/*
 * The field names match the keys of WeChat's OAuth token response, so the getters and setters keep
 * the underscores.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 微信授权接口返回的令牌
 */
public class WeiXinLogin {
	private String access_token;
	/** 有效期（秒），0 表示已过期 */
	private int expires_in;
	/**
	 * Used to request a new access_token once expires_in has run out.
	 */
	private String refresh_token;
	private String openid;
	public String getAccess_token() {
		return access_token;
	}
	public int getExpires_in() {
		return expires_in;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public String getOpenid() {
		return openid;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setExpires_in(int expires_in) {
		this.expires_in = expires_in;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
