/*
 * Holds one user profile in plain fields, with accessors that store and return values unchanged.
 * With no constructor declared, the Strings start null and id, jifen and level start at 0.
 */
package com.talvorix.thesocialmovie.pojo;

public class UserInfoWeibo {

	/**
	 * id is a long, wider than the int IDs elsewhere in this package, so values above 2147483647
	 * still fit.
	 */
	private long id;
	private String name;
	/**
	 * gender is a free-form String; nothing here limits it to a fixed set of values.
	 */
	private String gender;
	private String description; //用户个人描述
	private String profile_image_url;
	private int jifen;
	private int level;
	private String levelname;
	
	public String getDescription() {
		return description;
	}
	public String getGender() {
		return gender;
	}
	public long getId() {
		return id;
	}
	public int getJifen() {
		return jifen;
	}
	public int getLevel() {
		return level;
	}
	public String getLevelname() {
		return levelname;
	}
	public String getName() {
		return name;
	}
	public String getProfile_image_url() {
		return profile_image_url;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setJifen(int jifen) {
		this.jifen = jifen;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}
	
}
