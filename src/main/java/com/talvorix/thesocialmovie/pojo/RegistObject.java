/*
 * Holds one flat set of values. These are the strings birthday, sex, commentid, qqaccesstoken,
 * sinaaccesstoken, authcode, headpic, levelname and msg, the booleans flag and useable, and the
 * ints uid, rewardjifen, level, levelmax, jifen and continuousday. Every field has a direct getter
 * and setter with no validation. Unset booleans read false, ints read zero and strings read null.
 */
package com.talvorix.thesocialmovie.pojo;

public class RegistObject {

	private String birthday;
	private String sex;
	private boolean useable;
	private String commentid;
	/**
	 * qqaccesstoken and sinaaccesstoken are separate fields, so one instance can carry either,
	 * both or neither; nothing here enforces a choice.
	 */
	private String qqaccesstoken;
	private String sinaaccesstoken;
	private String authcode;
	private boolean flag;
	private int uid;// userid
	private String headpic;
	/**
	 * rewardjifen and jifen are separate ints; no setter adds one to the other.
	 */
	private int rewardjifen;
	private int level;
	/**
	 * Stored independently of level, so nothing here keeps level at or below levelmax; both
	 * default to zero.
	 */
	private int levelmax;
	private String levelname;
	private int jifen;
	private int continuousday;
	private String msg;

	public String getAuthcode() {
		return authcode;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCommentid() {
		return commentid;
	}

	public int getContinuousday() {
		return continuousday;
	}

	public String getHeadpic() {
		return headpic;
	}

	public int getJifen() {
		return jifen;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelmax() {
		return levelmax;
	}

	public String getLevelname() {
		return levelname;
	}

	public String getMsg() {
		return msg;
	}

	public String getQqaccesstoken() {
		return qqaccesstoken;
	}

	public int getRewardjifen() {
		return rewardjifen;
	}

	public String getSex() {
		return sex;
	}

	public String getSinaaccesstoken() {
		return sinaaccesstoken;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * The boolean getters use the is prefix, so bean-style access sees the properties flag and
	 * useable.
	 */
	public boolean isFlag() {
		return flag;
	}

	public boolean isUseable() {
		return useable;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public void setContinuousday(int continuousday) {
		this.continuousday = continuousday;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelmax(int levelmax) {
		this.levelmax = levelmax;
	}

	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setQqaccesstoken(String qqaccesstoken) {
		this.qqaccesstoken = qqaccesstoken;
	}

	public void setRewardjifen(int rewardjifen) {
		this.rewardjifen = rewardjifen;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSinaaccesstoken(String sinaaccesstoken) {
		this.sinaaccesstoken = sinaaccesstoken;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUseable(boolean useable) {
		this.useable = useable;
	}
	
	
}
