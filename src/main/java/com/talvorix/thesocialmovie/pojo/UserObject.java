/*
 * Holds one user's profile values, counters, third-party account fields and tag and photo
 * collections, with a getter and setter per field. The constructor creates an empty TagListObject
 * and an empty photos list; every other String starts null and every int starts 0. Setters store
 * values unchanged, and getters return them unchanged except getHEADPIC and getUSERNAME, which
 * turn null into an empty string.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class UserObject {

	/**
	 * ID and USERNUM are separate ints; nothing here derives one from the other.
	 */
	private int ID;
	private int USERNUM; 				//用户数字ID
	private String REMARKNAME;			//备注名
	private String DES;					//个性签名
	private String BGPIC;				//背景图
	private String USERNAME;
	private String PASSWORD;
	/**
	 * AGE is a String here, while VisitObject keeps AGE as an int, so moving a value between them
	 * needs a conversion.
	 */
	private String AGE;
	private String SEX;
	/**
	 * The count fields are ints that default to 0, so a count of 0 can't be told apart from one
	 * that was never set.
	 */
	private int COMMENTCOUNT;			//评论数
	private int INVITECOUNT;			//邀请数
	private int WANTTOWATCHCOUNT;		//想看电影数
	private int FRIENDNUM;				//朋友数
	private String HEADPIC; 				//头像
	private String HEADPICTHUMB; 		//头像缩略图
	private int USERTYPE;				//用户类型
	/**
	 * JIFEN and SURPLUSJIFEN are set separately, and nothing here keeps SURPLUSJIFEN at or below
	 * JIFEN.
	 */
	private int JIFEN;					//总积分
	private int SURPLUSJIFEN;			//剩余积分
	private int LEVEL;					//会员等级
	private String LEVELNAME;
	/**
	 * LEVELMAX sits beside LEVEL with no check tying the two, so LEVEL can exceed it if callers
	 * set it that way.
	 */
	private int LEVELMAX;
	private String BIRTHDAY; 			//生日
	/**
	 * TICKETAMOUNT is held as a String, so any arithmetic on it needs parsing by the caller.
	 */
	private String TICKETAMOUNT; 		//总购票金额
	private String EMAIL;  				//邮箱
	private String PHONE;  				// 手机号码
	private String WXNICKNAME;  			//微信名
	private String WXID;    				// 微信ID
	/**
	 * PASSWORD and the access-token fields are plain Strings that their getters return unchanged.
	 */
	private String WXACCESSTOKEN; 		//微信Access Token
	
	//微博
	private String SINANICKNAME;  		//新浪微博
	private String SINANAME;  			//新浪微博
	private String SINAID;    				// 新浪微博ID
	private String SINAACCESSTOKEN;	
	private String FACESINA;				//新浪微博头像路径
	//QQ空间
	private String QQNICKNAME;
	private String QQNAME;
	private String QQID;
	private String QQACCESSTOKEN;
	private String FACEQQ;					//QQ头像路径
	//腾讯微博
	private String TC_QQNICKNAME;
	private String TC_QQID;
	private String TC_QQACCESSTOKEN;
	
	/**
	 * isUser is an int, not a boolean, and its accessors are named isUser() and setUser(int),
	 * unlike the get/set pattern of the other fields.
	 */
	private int isUser;
	private String LASTLOGINTIME;	//最后登录时间
	private String STATUS; 			//状态
	/**
	 * ISFRIEND and STATUS are Strings, so comparisons need equals, and the code here defines no
	 * fixed set of values for them.
	 */
	private String ISFRIEND;		//是否是好友
	private String LASTCOORD;
	private String USERPERFECT;     	//用户资料完成度
	/**
	 * tob and photos are the only fields the constructor fills, so their getters return non-null
	 * on a new instance.
	 */
	private TagListObject tob;			//标签
	private List<AlbumObject> photos;

	public UserObject() {
		super();
		tob = new TagListObject();
		photos = new ArrayList<AlbumObject>();
	}

	public String getAGE() {
		return AGE;
	}

	public String getBGPIC() {
		return BGPIC;
	}

	public String getBIRTHDAY() {
		return BIRTHDAY;
	}

	public int getCOMMENTCOUNT() {
		return COMMENTCOUNT;
	}

	public String getDES() {
		return DES;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public String getFACEQQ() {
		return FACEQQ;
	}

	public String getFACESINA() {
		return FACESINA;
	}

	public int getFRIENDNUM() {
		return FRIENDNUM;
	}

	/**
	 * Substitutes an empty string for null, so callers can call methods on the result without a
	 * null check. For example, before setHEADPIC runs, getHEADPIC() gives "" while
	 * getHEADPICTHUMB() gives null.
	 */
	public String getHEADPIC() {
		return HEADPIC != null ? HEADPIC : "";
	}

	public String getHEADPICTHUMB() {
		return HEADPICTHUMB;
	}

	public int getID() {
		return ID;
	}

	public int getINVITECOUNT() {
		return INVITECOUNT;
	}

	public String getISFRIEND() {
		return ISFRIEND;
	}

	public int getJIFEN() {
		return JIFEN;
	}

	public String getLASTCOORD() {
		return LASTCOORD;
	}

	public String getLASTLOGINTIME() {
		return LASTLOGINTIME;
	}

	public int getLEVEL() {
		return LEVEL;
	}

	public int getLEVELMAX() {
		return LEVELMAX;
	}

	public String getLEVELNAME() {
		return LEVELNAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public String getPHONE() {
		return PHONE;
	}

	/**
	 * Returns the live list, so callers who add to it change this object's photos.
	 */
	public List<AlbumObject> getPhotos() {
		return photos;
	}

	public String getQQACCESSTOKEN() {
		return QQACCESSTOKEN;
	}

	public String getQQID() {
		return QQID;
	}

	public String getQQNAME() {
		return QQNAME;
	}

	public String getQQNICKNAME() {
		return QQNICKNAME;
	}

	public String getREMARKNAME() {
		return REMARKNAME;
	}

	public String getSEX() {
		return SEX;
	}

	public String getSINAACCESSTOKEN() {
		return SINAACCESSTOKEN;
	}

	public String getSINAID() {
		return SINAID;
	}

	public String getSINANAME() {
		return SINANAME;
	}

	public String getSINANICKNAME() {
		return SINANICKNAME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public int getSURPLUSJIFEN() {
		return SURPLUSJIFEN;
	}

	public String getTC_QQACCESSTOKEN() {
		return TC_QQACCESSTOKEN;
	}

	public String getTC_QQID() {
		return TC_QQID;
	}

	public String getTC_QQNICKNAME() {
		return TC_QQNICKNAME;
	}

	public String getTICKETAMOUNT() {
		return TICKETAMOUNT;
	}

	public TagListObject getTob() {
		return tob;
	}

	/**
	 * Uses the same null-to-empty rule as getHEADPIC: after setUSERNAME(null), getUSERNAME()
	 * yields "" although the field itself stays null.
	 */
	public String getUSERNAME() {
		return USERNAME != null ? USERNAME : "";
	}

	public int getUSERNUM() {
		return USERNUM;
	}

	public String getUSERPERFECT() {
		return USERPERFECT;
	}

	public int getUSERTYPE() {
		return USERTYPE;
	}

	public int getWANTTOWATCHCOUNT() {
		return WANTTOWATCHCOUNT;
	}

	public String getWXACCESSTOKEN() {
		return WXACCESSTOKEN;
	}

	public String getWXID() {
		return WXID;
	}

	public String getWXNICKNAME() {
		return WXNICKNAME;
	}

	/**
	 * Reads the int stored by setUser, which is 0 until that setter runs.
	 */
	public int isUser() {
		return isUser;
	}

	public void setAGE(String age) {
		AGE = age;
	}

	public void setBGPIC(String bgpic) {
		BGPIC = bgpic;
	}

	public void setBIRTHDAY(String birthday) {
		BIRTHDAY = birthday;
	}

	public void setCOMMENTCOUNT(int commentcount) {
		COMMENTCOUNT = commentcount;
	}

	public void setDES(String des) {
		DES = des;
	}

	public void setEMAIL(String email) {
		EMAIL = email;
	}

	public void setFACEQQ(String faceqq) {
		FACEQQ = faceqq;
	}

	public void setFACESINA(String facesina) {
		FACESINA = facesina;
	}

	public void setFRIENDNUM(int friendnum) {
		FRIENDNUM = friendnum;
	}

	/**
	 * Stores null as given; the empty-string substitution happens only on read, in getHEADPIC.
	 */
	public void setHEADPIC(String headpic) {
		HEADPIC = headpic;
	}

	public void setHEADPICTHUMB(String headpicthumb) {
		HEADPICTHUMB = headpicthumb;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setINVITECOUNT(int invitecount) {
		INVITECOUNT = invitecount;
	}

	public void setISFRIEND(String isfriend) {
		ISFRIEND = isfriend;
	}

	public void setJIFEN(int jifen) {
		JIFEN = jifen;
	}

	public void setLASTCOORD(String lastcoord) {
		LASTCOORD = lastcoord;
	}

	public void setLASTLOGINTIME(String lastlogintime) {
		LASTLOGINTIME = lastlogintime;
	}

	public void setLEVEL(int level) {
		LEVEL = level;
	}

	public void setLEVELMAX(int levelmax) {
		LEVELMAX = levelmax;
	}

	public void setLEVELNAME(String levelname) {
		LEVELNAME = levelname;
	}

	public void setPASSWORD(String password) {
		PASSWORD = password;
	}

	public void setPHONE(String phone) {
		PHONE = phone;
	}

	/**
	 * Replaces the list reference, not its contents, so passing null makes getPhotos return null.
	 */
	public void setPhotos(List<AlbumObject> photos) {
		this.photos = photos;
	}

	public void setQQACCESSTOKEN(String qqaccesstoken) {
		QQACCESSTOKEN = qqaccesstoken;
	}

	public void setQQID(String qqid) {
		QQID = qqid;
	}

	public void setQQNAME(String qqname) {
		QQNAME = qqname;
	}

	public void setQQNICKNAME(String qqnickname) {
		QQNICKNAME = qqnickname;
	}

	public void setREMARKNAME(String remarkname) {
		REMARKNAME = remarkname;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public void setSINAACCESSTOKEN(String sinaaccesstoken) {
		SINAACCESSTOKEN = sinaaccesstoken;
	}

	public void setSINAID(String sinaid) {
		SINAID = sinaid;
	}

	public void setSINANAME(String sinaname) {
		SINANAME = sinaname;
	}

	public void setSINANICKNAME(String sinanickname) {
		SINANICKNAME = sinanickname;
	}

	public void setSTATUS(String status) {
		STATUS = status;
	}

	public void setSURPLUSJIFEN(int surplusjifen) {
		SURPLUSJIFEN = surplusjifen;
	}

	public void setTC_QQACCESSTOKEN(String tcQqaccesstoken) {
		TC_QQACCESSTOKEN = tcQqaccesstoken;
	}

	public void setTC_QQID(String tcQqid) {
		TC_QQID = tcQqid;
	}

	public void setTC_QQNICKNAME(String tcQqnickname) {
		TC_QQNICKNAME = tcQqnickname;
	}

	public void setTICKETAMOUNT(String ticketamount) {
		TICKETAMOUNT = ticketamount;
	}

	/**
	 * Like setPhotos, stores the given TagListObject by reference, and null replaces the
	 * constructor's default.
	 */
	public void setTob(TagListObject tob) {
		this.tob = tob;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public void setUSERNUM(int usernum) {
		USERNUM = usernum;
	}

	public void setUSERPERFECT(String userperfect) {
		USERPERFECT = userperfect;
	}

	public void setUSERTYPE(int usertype) {
		USERTYPE = usertype;
	}

	public void setUser(int isUser) {
		this.isUser = isUser;
	}

	public void setWANTTOWATCHCOUNT(int wanttowatchcount) {
		WANTTOWATCHCOUNT = wanttowatchcount;
	}

	public void setWXACCESSTOKEN(String wxaccesstoken) {
		WXACCESSTOKEN = wxaccesstoken;
	}

	public void setWXID(String wxid) {
		WXID = wxid;
	}

	public void setWXNICKNAME(String wxnickname) {
		WXNICKNAME = wxnickname;
	}
	
}
