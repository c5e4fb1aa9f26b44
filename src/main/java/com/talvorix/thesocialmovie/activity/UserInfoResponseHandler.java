/*
 * Merges the server's user profile into local state. On a flagged reply with a user it sets the
 * chat nickname, then either copies the profile field by field into the user already stored, also
 * saving social tokens to weibo preferences and attaching the tag lists, or, when none is stored,
 * saves the received object as the user. The result is then written to the local database,
 * inserted when no row has that id and updated otherwise. Unparseable, unflagged or user-less
 * replies, and failures, change nothing.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

/**
 * 获取用户信息
 */
class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;
	UserInfoResponseHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		FriendsDetailstList friendsDetailstList = JsonUtils.fromJson(
				new String(responseBody),FriendsDetailstList.class);
		if(friendsDetailstList!=null&&friendsDetailstList.isFlag()){
			UserObject userObject = friendsDetailstList.getUser();
			// The tag lists come at the top level of the reply and are regrouped into one object
			// for the user record.
			TagListObject tagListObject = new TagListObject();
			tagListObject.setTags_actors(friendsDetailstList.getTags_actors());
			tagListObject.setTags_filmtype(friendsDetailstList.getTags_filmtype());
			tagListObject.setTags_movie(friendsDetailstList.getTags_movie());
			if(userObject!=null){
				// 将我自己从userobject存到本地
				EMChatManager.getInstance().updateCurrentUserNick(userObject.getUSERNAME());
				// temp is the stored user; its fields are overwritten in place, so any field the
				// reply does not set keeps its local value.
				UserObject temp = UserStateUtil.getInstace(activity).getUserInfo();
				if(temp!=null){
					temp.setUser(userObject.getID());
					temp.setUSERNAME(userObject.getUSERNAME());
					temp.setPHONE(userObject.getPHONE());
					temp.setEMAIL(userObject.getEMAIL());
					// 微博
					temp.setSINAID(userObject.getSINAID());
					temp.setSINANICKNAME(userObject.getSINANICKNAME());
					temp.setSINAACCESSTOKEN(userObject.getSINAACCESSTOKEN());
					// Sina and QQ tokens and ids go to the preference store as well as to temp.
					WeiboPreferenceUtil.getInstance(activity).saveString(Constants.SINA_ACCESS_TOKEN,userObject.getSINAACCESSTOKEN());
					WeiboPreferenceUtil.getInstance(activity).saveString(Constants.SINA_UID, userObject.getSINAID());
					// 腾讯
					temp.setQQACCESSTOKEN(userObject.getQQACCESSTOKEN());
					temp.setQQID(userObject.getQQID());
					WeiboPreferenceUtil.getInstance(activity).saveString(Constants.TX_API_ACCESS_TOKEN,userObject.getQQACCESSTOKEN());
					WeiboPreferenceUtil.getInstance(activity).saveString(Constants.TX_API_OPEN_ID, userObject.getQQID());
					temp.setQQNICKNAME(userObject.getQQNICKNAME());
					temp.setQQNAME(userObject.getQQNAME());
					// 腾讯软件平台
					temp.setTC_QQID(userObject.getTC_QQID());
					temp.setTC_QQNICKNAME(userObject.getTC_QQNICKNAME());
					temp.setTC_QQACCESSTOKEN(userObject.getTC_QQACCESSTOKEN());
					// 微信
					temp.setWXID(userObject.getWXID());
					temp.setWXACCESSTOKEN(userObject.getWXACCESSTOKEN());
					temp.setWXNICKNAME(userObject.getWXNICKNAME());
					// 基本信息
					temp.setHEADPIC(userObject.getHEADPIC());
					temp.setSEX(userObject.getSEX());
					temp.setAGE(userObject.getAGE());
					temp.setBIRTHDAY(userObject.getBIRTHDAY());
					temp.setAGE(userObject.getAGE());
					temp.setDES(userObject.getDES());
					temp.setLASTCOORD(userObject.getLASTCOORD());
					temp.setID(userObject.getID());
					temp.setLASTLOGINTIME(userObject.getLASTLOGINTIME());
					temp.setUSERNUM(userObject.getUSERNUM());
					temp.setFRIENDNUM(userObject.getFRIENDNUM());
					temp.setTICKETAMOUNT(userObject.getTICKETAMOUNT());
					// The reply's last coordinate seeds the temporary location only when none is
					// stored yet, so later replies never overwrite an existing value.
					if(UserStateUtil.getInstace(activity).getLocationTemp()==null){
						// 初始时赋值
						UserStateUtil.getInstace(activity).saveLocationTemp(userObject.getLASTCOORD());
					}
					temp.setTob(tagListObject);
				}else{
					// Here the received object is stored whole, without the tag lists attached.
					UserStateUtil.getInstace(activity).saveUserInfo(userObject);
					temp = userObject;
				}
				// 检测本地是否有我的信息，有则更新，无则插入
				UserObject user = DBUtil.getInstace(activity).searchUserById(userObject.getID());
				if(user==null){
					// 插入新的用户
					DBUtil.getInstace(activity).insertUser(temp);
				}else{
					// 更新用户信息
					user.setTob(tagListObject);
					// The row is rewritten from temp, which holds the merged profile.
					DBUtil.getInstace(activity).updateUserById(user.getID(),temp);
				}
			}
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		
	}
	@Override
	public void onFinish() {
		
	}
}
