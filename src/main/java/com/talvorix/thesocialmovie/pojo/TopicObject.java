/*
 * Holds one topic's values in plain fields, with paired getters and setters that store and return
 * them without checks or conversion. The constructor creates only PHOTO, as an empty list. Every
 * String field stays null and every numeric field reads 0 until a setter runs, so a 0 can't be
 * told apart from a value that was never set.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class TopicObject {

	private int ID;
	/**
	 * ADDTIME is the only long field and is returned exactly as stored; no unit conversion happens
	 * here.
	 */
	private long ADDTIME;			//发表时间
	private String CONTENT;			//发表话题用户填写的文本内容
	private int USERID;				//发表话题用户的ID，即话题发起者
	private String USERNAME;		//发表话题用户的用户名
	private int USERTYPE;			//发表话题用户的类型
	private String HEADPIC;			//发表话题用户的头像地址
	private String REMARKNAME;		//发表话题用户的昵称
	private String GROUPNAME;		//话题所属圈名
	private int LAUDCOUNT;			//赞数量
	/**
	 * ISLAUD and ONTOP are ints rather than booleans, and no range is enforced, so any int a
	 * caller passes is stored and returned.
	 */
	private int ISLAUD;				//是否是登录用户点的赞
	private int REPLYCOUNT;			//回复数量
	private int ONTOP;				//是否置顶
	private String PHOTOTHUMBURL;	//图片缩略图地址
	
	private List<PhotoObject> PHOTO;
	
	public TopicObject() {
		super();
		PHOTO = new ArrayList<PhotoObject>();
	}

	public long getADDTIME() {
		return ADDTIME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public String getHEADPIC() {
		return HEADPIC;
	}

	public int getID() {
		return ID;
	}

	public int getISLAUD() {
		return ISLAUD;
	}

	public int getLAUDCOUNT() {
		return LAUDCOUNT;
	}

	public int getONTOP() {
		return ONTOP;
	}

	public List<PhotoObject> getPHOTO() {
		return PHOTO;
	}

	public String getPHOTOTHUMBURL() {
		return PHOTOTHUMBURL;
	}

	public String getREMARKNAME() {
		return REMARKNAME;
	}

	public int getREPLYCOUNT() {
		return REPLYCOUNT;
	}

	public int getUSERID() {
		return USERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public void setADDTIME(long addtime) {
		ADDTIME = addtime;
	}

	public void setCONTENT(String content) {
		CONTENT = content;
	}

	public void setGROUPNAME(String groupname) {
		GROUPNAME = groupname;
	}

	public void setHEADPIC(String headpic) {
		HEADPIC = headpic;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setISLAUD(int islaud) {
		ISLAUD = islaud;
	}

	public void setLAUDCOUNT(int laudcount) {
		LAUDCOUNT = laudcount;
	}

	public void setONTOP(int ontop) {
		ONTOP = ontop;
	}

	/**
	 * Stores the given list reference, so passing null replaces the constructor's empty list and
	 * makes getPHOTO return null.
	 */
	public void setPHOTO(List<PhotoObject> photo) {
		PHOTO = photo;
	}

	public void setPHOTOTHUMBURL(String phototthumburl) {
		PHOTOTHUMBURL = phototthumburl;
	}

	public void setREMARKNAME(String remarkname) {
		REMARKNAME = remarkname;
	}

	public void setREPLYCOUNT(int replycount) {
		REPLYCOUNT = replycount;
	}

	public void setUSERID(int userid) {
		USERID = userid;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public void setUSERTYPE(int usertype) {
		USERTYPE = usertype;
	}

}
