package com.talvorix.thesocialmovie.pojo;

/**
 * 搜索过滤条件，UserStateUtil 以 JSON 保存。sex: "" 或 "0" 不限, "1" 男, "2" 女; time: "" 或 "0"
 * 不限, 其余为时间段代码 "1" 到 "3"; usertype: "" 不限。
 */
public class FilterObject {
	private String sex;
	private String time;
	private String usertype;
	public String getSex() {
		return sex;
	}
	public String getTime() {
		return time;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
}
