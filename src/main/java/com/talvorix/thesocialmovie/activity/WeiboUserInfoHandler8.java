/*
 * Takes the Weibo user profile reply and stores it on MainActivity.weiboUser and in the saved user
 * object. It then either notifies the activity of the linked account or starts a third-party
 * login. Failures are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler8 extends AsyncHttpResponseHandler {
	final MainActivity activity;
	WeiboUserInfoHandler8(MainActivity mainActivity) {
		activity = mainActivity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
	@Override
	public void onFinish() {
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		// weiboUser is shared activity state; a null parse overwrites any earlier profile and
		// skips everything below.
		activity.weiboUser = JsonUtils.fromJson(new String(responseBody), UserInfoWeibo.class); // 解析JSON数据

		if (activity.weiboUser != null) {
			String openid = String.valueOf(activity.weiboUser.getId());
			String nickname = activity.weiboUser.getName();
			// The nickname is also saved on its own in the Weibo preferences, apart from the user
			// object.
			WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK, nickname);								
			
			UserObject u = UserStateUtil.getInstace(activity).getUserInfo();
			// With no saved user, a fresh UserObject is filled in and saved.
			if(u==null){
				u = new UserObject();
			}
			u.setSINANICKNAME(activity.weiboUser.getName());//昵称
			u.setHEADPIC(activity.weiboUser.getProfile_image_url());
			// Gender "m" maps to the first label; any other value, including a missing one, maps
			// to the second.
			u.setSEX("m".equals(activity.weiboUser.getGender())?"男":"女");
			u.setSINAID(String.valueOf(activity.weiboUser.getId()));
			u.setDES(activity.weiboUser.getDescription());
			u.setJIFEN(activity.weiboUser.getJifen());
			// A level of 0 keeps the saved level, but levelname is always copied, even when it is
			// null.
			if(activity.weiboUser.getLevel()!=0){
				u.setLEVEL(activity.weiboUser.getLevel());
			}
			u.setLEVELNAME(activity.weiboUser.getLevelname());
			UserStateUtil.getInstace(activity).saveUserInfo(u);
			activity.checkPublishInvite();
			// A logged-in user gets message 6 carrying weibo_id and weibo_name in its Bundle.
			// Otherwise thirdPartyLogin runs with type 1, the activity's access token, the Weibo
			// ID as openid and the nickname.
			if (UserStateUtil.getInstace(activity).isLogin()) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("weibo_id", String.valueOf(activity.weiboUser.getId()));
				b.putString("weibo_name", activity.weiboUser.getName());
				msg.setData(b);
				msg.what = 6;
				activity.handler.sendMessage(msg);
			} else {
				activity.thirdPartyLogin(1, activity.weiboAccessToken, openid, nickname);
			}
		}
	}
}
