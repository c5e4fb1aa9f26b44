package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.pojo.WeixinUseInfo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * 登录欢迎界面: the login choices. A phone login and a new account open their own screens; QQ,
 * Weibo and WeChat sign in through their SDKs and then log in to the app's server with the third
 * party's id. An id the server does not know yet goes to RegisterTwoActivity to be bound to a
 * phone. Once logged in, the app goes on to MainActivity (MyLocationActivity on the first run).
 */
public class LoginWelcomeActivity extends BaseActivity2 implements View.OnClickListener {

	private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

	/** Request codes of the screens a login or a new account finishes in. */
	private static final int REQUEST_PHONE_LOGIN = 100;
	private static final int REQUEST_REGISTER = 110;
	private static final int REQUEST_BIND = 120;

	/** Screen changes, loading and the login replies; see LoginWelcomeHandler. */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new LoginWelcomeHandler(this);
	/** Results of the Weibo SDK: type 1 carries the Sina token and uid. */
	@SuppressLint("HandlerLeak")
	Handler callbackHandler = new LoginMessageHandler(this);

	IWXAPI wxApi;

	// 新浪
	UserInfoWeibo weiboUserInfo;
	String sinaAccessToken = "";
	String sinaNickName = "";
	// 腾讯QQ; extraToken holds the gender from the QQ profile
	String qqAccessToken = "";
	String qqId = "";
	String qqNickName = "";
	String extraToken = "";
	// 微信; weixinAccessToken holds the sex given to the login
	WeixinUseInfo weixinUserInfo;
	String weixinId = "";
	String weixinNickName = "";
	String weixinAccessToken = "";

	private RelativeLayout loadingContainer;
	private RelativeLayout rewardContainer;
	private LoadingView loadingView;
	private RewardView rewardView;

	private void bindViews() {
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		rewardContainer = (RelativeLayout) findViewById(R.id.reward_container);
		findViewById(R.id.login_phone).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
	}

	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	final void showRewardView(int days, int reward) {
		rewardContainer.setVisibility(View.VISIBLE);
		if (rewardView == null) {
			rewardView = new RewardView(this);
			rewardContainer.addView(rewardView);
		}
		rewardView.setTitle(days);
		rewardView.setText("" + reward);
		rewardView.showState(1);
	}

	/**
	 * Stores the user the server logged in. type says which sign-in it came through: 1 Weibo, 2 QQ,
	 * 3 WeChat. May run on a background thread; message 0 then goes on to the next screen.
	 */
	final void saveLoginUser(RegistObject registObject, int type) {
		UserStateUtil.getInstace(this).saveIsLogin(true);
		UserObject userObject = UserStateUtil.getInstace(this).getUserInfo();
		userObject.setID(registObject.getUid());
		userObject.setSEX(registObject.getSex());
		userObject.setJIFEN(registObject.getJifen());
		// A level of 0 keeps the level already stored.
		if (registObject.getLevel() != 0) {
			userObject.setLEVEL(registObject.getLevel());
		}
		userObject.setLEVELMAX(registObject.getLevelmax());
		userObject.setLEVELNAME(registObject.getLevelname());
		switch (type) {
		case 1:
			userObject.setSINAID(String.valueOf(weiboUserInfo.getId()));
			userObject.setSINANICKNAME(sinaNickName);
			userObject.setSINAACCESSTOKEN(sinaAccessToken);
			WeiboPreferenceUtil.getInstance(this).saveString(Constants.PREF_SINA_ACCESS_TOKEN, sinaAccessToken);
			WeiboPreferenceUtil.getInstance(this).saveString(Constants.PREF_SINA_UID, String.valueOf(weiboUserInfo.getId()));
			// Login type 1: Weibo, as in the settings' bind types.
			UserStateUtil.getInstace(this).saveLoginType(1);
			break;
		case 2:
			userObject.setTC_QQID(qqId);
			userObject.setTC_QQNICKNAME(qqNickName);
			userObject.setTC_QQACCESSTOKEN(qqAccessToken);
			WeiboPreferenceUtil.getInstance(this).saveString(Constants.PREF_TX_NAME, qqNickName);
			// Login type 5: QQ, as in the settings' bind types.
			UserStateUtil.getInstace(this).saveLoginType(5);
			break;
		case 3:
			userObject.setWXID(weixinId);
			userObject.setWXNICKNAME(weixinNickName);
			// Login type 6: WeChat, which has no bind type of its own.
			UserStateUtil.getInstace(this).saveLoginType(6);
			break;
		}
		saveUserRow(userObject);
		UserStateUtil.getInstace(this).saveUserInfo(userObject);
		UserStateUtil.getInstace(this).saveUserInfo_weibo(userObject);
		messageHandler.sendEmptyMessage(0);
	}

	/**
	 * Logs in the user the sign-up stored, as the phone login does: login type 3 and one row for
	 * its uid.
	 */
	private void saveRegisteredUser() {
		UserObject userObject = UserStateUtil.getInstace(this).getUserInfo();
		UserStateUtil.getInstace(this).saveIsLogin(true);
		UserStateUtil.getInstace(this).saveLoginType(3);
		saveUserRow(userObject);
	}

	/** One uid keeps one row: an existing row is updated, otherwise one is inserted. */
	private void saveUserRow(UserObject userObject) {
		if (DBUtil.getInstace(this).searchUserById(userObject.getID()) != null) {
			DBUtil.getInstace(this).updateUserById(userObject.getID(), userObject);
		} else {
			DBUtil.getInstace(this).insertUser(userObject);
		}
	}

	/**
	 * The QQ login reply, handed over by LoginMessageResponseHandler through message 4.
	 */
	final void handleRegistResponse(String response) {
		RegistObject registObject = JsonUtils.fromJson(response, RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			int rewardJiFen = registObject.getRewardjifen();
			if (rewardJiFen != 0) {
				showRewardView(registObject.getContinuousday(), rewardJiFen);
				new Thread(new WelcomeDelayRunnable(this, registObject)).start();
			} else if (registObject.isUseable()) {
				//跳转到手机填写界面
				messageHandler.sendEmptyMessage(2);
			} else {
				saveLoginUser(registObject, 2);
			}
		} else if (registObject != null) {
			Toast.makeText(this, registObject.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Logs in to the app's server with a third party's id. type is the binding route's name:
	 * "sina", "qq_new" or "weixin".
	 */
	private void thirdPartyLogin(String type, String accessToken, String id, String nickName,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("id", id);
		params.put("nickname", Utils.encodeURIComponent(nickName));
		params.put("accesstoken", accessToken);
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		String loc = UserStateUtil.getInstace(this).getLocationTemp();
		String[] locs = loc.split(",");
		params.put("latitude", locs[0]);
		params.put("longitud", locs[1]);
		params.put("lastcoord", loc);
		showLoading();
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/thirdpartylogin", params, handler);
	}

	final void loginWithSina(String accessToken, String uid, String nickName) {
		thirdPartyLogin("sina", accessToken, uid, nickName, new RegisterResponseHandler2(this));
	}

	final void loginWithQq(String accessToken, String openId, String nickName) {
		thirdPartyLogin("qq_new", accessToken, openId, nickName, new LoginMessageResponseHandler(this));
	}

	final void loginWithWeixin(String accessToken, String openId, String nickName) {
		thirdPartyLogin("weixin", accessToken, openId, nickName,
				new ThirdPartyLoginResponseHandler(this, openId, nickName, String.valueOf(weixinUserInfo.getSex())));
	}

	/**
	 * 新浪授权: the result comes to WeiboResultListener.
	 */
	final void weiboAuth() {
		SinaWeiboUtil.getInstance(this, callbackHandler).auth(new WeiboResultListener(this));
	}

	/**
	 * Checks the Sina token just granted; WeiboInitListener3 passes it on as message type 1.
	 */
	final void initSinaWeibo5() {
		SinaWeiboUtil.getInstance(this, callbackHandler).initSinaWeibo(new WeiboInitListener3(this));
	}

	/**
	 * 获取新浪微博用户信息
	 */
	final void fetchSinaUser(String token, String uid) {
		sinaAccessToken = token;
		SharePanel.requestWeiboUser(this, token, uid, new WeiboUserInfoHandler7(this));
	}

	/**
	 * Asks QQ for the signed-in user's profile; QqLoginUserInfoListener logs in with it.
	 */
	final void initQqApi() {
		MainActivity.tencentApi = new com.tencent.connect.UserInfo(this, MainActivity.tencentAuth.getQQToken());
		MainActivity.tencentApi.getUserInfo(new QqLoginUserInfoListener(this));
	}

	private void loginQq() {
		MainActivity.tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		if (!MainActivity.tencentAuth.isSessionValid()) {
			MainActivity.tencentAuth.login(this, "all", new QqLoginListener(this));
		}
	}

	private void loginWeixin() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		// False: WeChat did not take the request, e.g. when it is not installed.
		if (!wxApi.sendReq(req)) {
			Toast.makeText(this, "微信授权失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 刷新微信AccessToken
	 */
	final void refreshWeixinToken(String refreshToken) {
		RequestParams params = new RequestParams();
		params.put("appid", WEIXIN_APP_ID);
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", refreshToken);
		SingletonHttpClient.getInstance(this).get("https://api.weixin.qq.com/sns/oauth2/refresh_token", params,
				new WeixinRefreshTokenHandler(this));
	}

	/**
	 * 验证微信AccessToken
	 */
	final void checkWeixinToken(String openId, String accessToken) {
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		SingletonHttpClient.getInstance(this).get("https://api.weixin.qq.com/sns/auth", params,
				new WeixinAuthCheckHandler(this, accessToken, openId));
	}

	/**
	 * 获取微信用户信息
	 */
	final void fetchWeixinUserInfo(String accessToken, String openId) {
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		SingletonHttpClient.getInstance(this).get("https://api.weixin.qq.com/sns/userinfo", params,
				new WeixinUserInfoHandler(this, accessToken));
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.login_phone:
			startActivityForResult(new Intent(this, OtherLoginActivity.class), REQUEST_PHONE_LOGIN);
			break;
		case R.id.login_register:
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.login_qq:
			loginQq();
			break;
		case R.id.login_weibo:
			messageHandler.sendEmptyMessage(6);
			break;
		case R.id.login_weixin:
			loginWeixin();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_home);
		bindViews();
		wxApi = SharePanel.registerWechat(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REGISTER:
			// Registered: the new user, stored by the sign-up, is logged in by phone.
			if (resultCode == RESULT_OK) {
				saveRegisteredUser();
			}
		case REQUEST_PHONE_LOGIN:
		case REQUEST_BIND:
			// Logged in or registered: on to the main screen.
			if (resultCode == RESULT_OK) {
				messageHandler.sendEmptyMessage(7);
			}
			break;
		case 10100:
			// The result of QQ's own login screen.
			if (resultCode == 10101 && data != null && MainActivity.tencentAuth != null) {
				MainActivity.tencentAuth.handleLoginData(data, new QqLoginListener(this));
			}
			break;
		case 32973:
			// The result of Weibo's own authorization screen.
			if (resultCode == RESULT_OK) {
				SinaWeiboUtil.getInstance(this, callbackHandler).authCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}
}
