// Stand-in for the QQ SDK's QQToken: the app id and the session (access token, its expiry and the
// openid) that Tencent keeps and hands to the user-info and share calls.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String accessToken;
	private String openId;
	private long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	/** expiresIn is the token's lifetime in seconds, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		expiresAt = System.currentTimeMillis() + seconds * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}
}
