/*
 * A greeting row is a plain data holder. HelloMessageHandler fills it from the attributes of a
 * command message, then inserts or updates it through DBUtil. The pair of userId and friendId
 * picks the single row.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * 打招呼请求：滑动卡片时别人在某部电影中发来的问候，保存在本地 swipe_hello 表
 */
public class HelloRequest {
	/** 当前用户 id */
	private String userId;
	/** 打招呼的人的 id */
	private String friendId;
	/** 昵称 */
	private String friendName;
	/** 头像 */
	private String friendPic;
	/** 在哪部电影中发现了你 */
	private int filmId;
	/**
	 * This is the name of the film that filmId refers to, copied from the message's filmName
	 * attribute.
	 */
	private String filmName;
	/** 问候内容 */
	private String content;
	/** 对方的坐标 "lat,lng" */
	private String loginLocate;
	/** 时间，毫秒数 */
	private String date;
	/** "unread" 或 "read" */
	private String status;
	public String getUserId() {
		return userId;
	}
	public String getFriendId() {
		return friendId;
	}
	public String getFriendName() {
		return friendName;
	}
	public String getFriendPic() {
		return friendPic;
	}
	/**
	 * This stays 0 when the filmId attribute is missing. In that case the handler skips every
	 * later attribute as well, so those fields stay null.
	 */
	public int getFilmId() {
		return filmId;
	}
	public String getFilmName() {
		return filmName;
	}
	public String getContent() {
		return content;
	}
	public String getLoginLocate() {
		return loginLocate;
	}
	public String getDate() {
		return date;
	}
	public String getStatus() {
		return status;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public void setFriendPic(String friendPic) {
		this.friendPic = friendPic;
	}
	public void setFilmId(int filmId) {
		this.filmId = filmId;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setLoginLocate(String loginLocate) {
		this.loginLocate = loginLocate;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * HelloMessageHandler never calls this, so a greeting it stores has a null status.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
