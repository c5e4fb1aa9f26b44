package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * The share code of the group, topic, square activity, web page and new topic screens: the share
 * panel sliding in and out, WeChat, Sina Weibo and QQ sharing, and binding the Sina or QQ account.
 */
final class SharePanel {

	private static Handler weiboHandler;

	private SharePanel() {
	}

	/** The handler given to the Sina Weibo helper. */
	static Handler weiboHandler() {
		if (weiboHandler == null) {
			weiboHandler = new Handler();
		}
		return weiboHandler;
	}

	static IWXAPI registerWechat(Context context) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		return wxApi;
	}

	static String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	static void show(Context context, View dim, View panel) {
		dim.setVisibility(View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
		panel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_push_bottom_in));
	}

	static void hide(Context context, View panel, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.activity_push_bottom_out);
		animation.setAnimationListener(listener);
		panel.startAnimation(animation);
	}

	/**
	 * Posts status with the stored Sina token; without one the user is asked to authorize first.
	 */
	static void shareToWeibo(Context context, String status, WeiboListener1 authListener,
			AsyncHttpResponseHandler handler) {
		String token = UserStateUtil.getInstace(context).getUserInfo_weibo().getSINAACCESSTOKEN();
		if (token == null || token.equals("")) {
			SinaWeiboUtil.getInstance(context, weiboHandler()).auth(authListener);
		} else {
			postWeiboStatus(context, token, status, handler);
		}
	}

	static void postWeiboStatus(Context context, String token, String status, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		params.put("status", status);
		SingletonHttpClient.getInstance(context).post(context, "https://api.weibo.com/2/statuses/update.json",
				params, handler);
	}

	/**
	 * After an authorization, checks the stored Sina token; a valid one goes on to the listener.
	 */
	static void initSinaWeibo(Context context, WeiboListener1 listener) {
		String token = WeiboPreferenceUtil.getInstance(context).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
		if (!TextUtils.isEmpty(token)) {
			SinaWeiboUtil.getInstance(context, weiboHandler()).initSinaWeibo(listener);
		}
	}

	/** The Sina user of the uid and token kept in the Weibo preferences. */
	static void requestWeiboUser(Context context, AsyncHttpResponseHandler handler) {
		requestWeiboUser(context, WeiboPreferenceUtil.getInstance(context).getString(Constants.PREF_SINA_ACCESS_TOKEN, ""),
				WeiboPreferenceUtil.getInstance(context).getString(Constants.PREF_SINA_UID, ""), handler);
	}

	static void requestWeiboUser(Context context, String token, String uid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", token);
		SingletonHttpClient.getInstance(context).get("https://api.weibo.com/2/users/show.json", params, handler);
	}

	/**
	 * Binds the Sina (type 1) or QQ (type 2) account to the logged-in user.
	 */
	static void bindAccount(Context context, String id, String name, int type, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(context).getUserInfo().getID()));
		params.put("type", String.valueOf(type));
		params.put("isbind", "1");
		if (type == 1) {
			params.put("sinaid", id);
			params.put("sinanickname", Utils.encodeURIComponent(name));
		} else if (type == 2) {
			params.put("qqid", id);
			params.put("qqnickname", Utils.encodeURIComponent(name));
		}
		SingletonHttpClient.getInstance(context).post("http://203.0.113.10:8080/mt/user/userbind", params, handler);
	}

	/**
	 * Keeps the bound Sina id and nickname on the stored Weibo user.
	 */
	static void saveWeiboUser(Context context, UserInfoWeibo weiboUserInfo) {
		if (weiboUserInfo != null) {
			UserObject user = UserStateUtil.getInstace(context).getUserInfo_weibo();
			if (user != null) {
				user.setSINAID(String.valueOf(weiboUserInfo.getId()));
				user.setSINANICKNAME(weiboUserInfo.getName());
				user.setSINANAME(weiboUserInfo.getName());
				DBUtil.getInstace(context).updateUserById(user.getID(), user);
				UserStateUtil.getInstace(context).saveUserInfo_weibo(user);
			}
		}
	}

	/** The QQ share API, creating the app's Tencent instance when there is none yet. */
	static com.tencent.connect.share.QQShare qqShare(Context context) {
		if (MainActivity.tencentAuth == null) {
			MainActivity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
		return new com.tencent.connect.share.QQShare(context, MainActivity.tencentAuth.getQQToken());
	}

	/** A QQ share of a link with its title, summary and one picture. */
	static Bundle qqParams(String title, String summary, String targetUrl, String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", targetUrl);
		ArrayList<String> images = new ArrayList<String>();
		images.add(imageUrl);
		bundle.putStringArrayList("imageUrl", images);
		return bundle;
	}
}
