/*
 * Shows the signed-in user's settings screen, with binding icons for Weibo, QQ, WeChat, phone and
 * email and entries for profile editing, input, common, about and logout. On creation it finds the
 * views, reads the user id and login type, then paints each binding icon in color or gray from the
 * local database record and the stored user info, adding each binding to boundCount and marking
 * boundFlags. A tap on an icon either starts a binding (Weibo auth, QQ login, phone screen) or
 * opens a confirmation dialog, and it shows a toast instead when that method is the current login
 * type or the only binding. Many members are package-private, so the helper listener and handler
 * classes that receive this activity can reach them. Results return through onActivityResult, and
 * the navigating flag, cleared in onResume, keeps a second tap from opening another screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.RewardView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SettingsActivity extends SwipeBackBaseActivity implements
		View.OnClickListener {

	private RelativeLayout rewardContainer;
	private RewardView rewardView;
	private ImageView sinaIcon, qqIcon, wechatIcon, phoneIcon, emailIcon;
	private TextViewWithEmoji usernameView;
	private RelativeLayout profileLayout, commonLayout, inputLayout,
			aboutLayout, logoutLayout;
	/**
	 * Set to true when a tap starts navigation and set back to false in onResume or on click paths
	 * that open no screen, so repeated taps before returning are ignored.
	 */
	boolean navigating = Boolean.FALSE;
	/**
	 * Each refresh method adds to this count and does not set it, so case 11 of onActivityResult
	 * zeroes it before calling both refreshers again. A value of 1 makes every unbind tap show a
	 * toast instead of a dialog.
	 */
	int boundCount = 0;// 绑定数
	/**
	 * Slot index is the bindType minus one: 0 Weibo, 2 phone, 3 email, 4 QQ; the refreshers here
	 * never set slot 1 or a WeChat slot, and only ever write 1.
	 */
	int[] boundFlags = { 0, 0, 0, 0, 0 };
	String newPhone;// 新绑定的手机号码
	private boolean sinaBound;
	private boolean qqBound;
	private boolean phoneBound;
	String tcQqId = "";
	String tcQqNickname = "";
	private UserObject userObject;
	/**
	 * Neither field is assigned in this class body, so both must hold the intended values before
	 * bindAccount runs; with the default bindType 0 the switch adds nothing beyond uid, type and
	 * isbind.
	 */
	int bindType;
	String isBind;
	private String userId;

	/**
	 * Every PicUtil.setImage call here shares this map; entries are SoftReferences, which the
	 * garbage collector may clear under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Static and created lazily in getSharedHandler, so every instance of this activity shares one
	 * handler for the Weibo auth and its callback.
	 */
	private static Handler singletonHandler;
	SweetAlertDialog exitDialog;
	UserInfoWeibo weiboUserInfo;
	int loginType;
	ACache cache;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new SettingsMessageHandler(SettingsActivity.this);
	String extraText1, extraText2;

	/**
	 * Makes the container visible, creates and adds the RewardView on the first call only, and
	 * reuses it later; a score of 20 is shown as the text "20".
	 */
	final void showReward(int score) {
		rewardContainer.setVisibility(View.VISIBLE);

		if (rewardView == null) {
			rewardView = new RewardView(SettingsActivity.this);
			rewardContainer.addView(rewardView);
		}
		rewardView.setText(score + "");
		rewardView.showState(1);
	}

	/**
	 * 绑定网站账号
	 * 
	 * @param para1
	 *            绑定账号
	 * @param para2
	 *            附加信息(用户名,密码等)
	 */
	final void bindAccount(String para1, String para2) {
		// Every request carries uid, type and isbind, and the switch adds the provider-specific
		// fields chosen by bindType. Each request made here uses UnbindResponseHandler, whatever
		// isBind holds.
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("type", bindType + "");

		params.put("isbind", isBind);

		// bindType 1 is Weibo, 2 QQ, 3 phone, 4 email and 5 the tc_qq fields; nicknames are
		// URI-encoded, and phone and email passwords go as given. For example, bindType 3 with a
		// phone number and a password adds only the phone and password fields.
		switch (bindType) {
		case 1:
			params.put("sinaid", para1);
			params.put("sinanickname", Utils.encodeURIComponent(para2));
			break;
		case 2:
			params.put("qqid", para1);
			params.put("qqnickname", Utils.encodeURIComponent(para2));
			break;
		case 3:
			params.put("phone", para1);
			params.put("password", para2);
			break;
		case 4:
			params.put("email", para1);
			params.put("password", para2);
			break;

		case 5:
			params.put("tc_qqid", para1);
			params.put("tc_qqnickname", Utils.encodeURIComponent(para2));
			break;

		default:
			break;
		}

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/userbind",
				params, new UnbindResponseHandler(SettingsActivity.this));
	}

	/**
	 * 新浪微博授权使用的 Handler
	 */
	public static Handler getSharedHandler() {
		// new Handler() binds to the Looper of the calling thread and throws if that thread has
		// none, so the first call must come from a thread with a Looper, such as the main thread.
		if (null == singletonHandler) {
			singletonHandler = new Handler();
		}
		return singletonHandler;
	}

	private void setActionBarTitle() {
		getSupportActionBar().setTitle("设置");
	}

	private void findViews() {
		// These lookups must run before initData, because the refresh methods write into these
		// icons.
		rewardContainer = (RelativeLayout) findViewById(R.id.rl_tip_reward);
		sinaIcon = (ImageView) findViewById(R.id.iv_common_headpic);
		qqIcon = (ImageView) findViewById(R.id.iv_tencent_headpic);
		wechatIcon = (ImageView) findViewById(R.id.iv_wechat_headpic);
		phoneIcon = (ImageView) findViewById(R.id.iv_phone_headpic);
		emailIcon = (ImageView) findViewById(R.id.iv_email_headpic);
		usernameView = (TextViewWithEmoji) findViewById(R.id.tv_username);
		profileLayout = (RelativeLayout) findViewById(R.id.ll_userprofile);
		commonLayout = (RelativeLayout) findViewById(R.id.ll_settings_common);
		inputLayout = (RelativeLayout) findViewById(R.id.ll_settings_input);
		aboutLayout = (RelativeLayout) findViewById(R.id.ll_settings_about);
		logoutLayout = (RelativeLayout) findViewById(R.id.ll_settings_logout);

		/* 设置默认图标 */
		sinaIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
				R.drawable.icon_platform_sina_gray));
		phoneIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
				R.drawable.icon_userprofile_phone_gray));
		emailIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
				R.drawable.icon_userprofile_email));
	}

	private void initData() {
		// loginType is compared in onClick with 1 Weibo, 2 QQ, 3 phone and 4 email, the same
		// numbering bindAccount uses for bindType.
		cache = ACache.get(this);
		userId = String
				.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
		loginType = UserStateUtil.getInstace(this).getLoginType();
		refreshBindState();
		refreshContactState();
	}

	private void setClickListeners() {
		sinaIcon.setOnClickListener(this);
		phoneIcon.setOnClickListener(this);
		emailIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		commonLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	/**
	 * 刷新绑定信息显示(将已绑定显示为彩色)
	 */
	final void refreshBindState() {
		// If the database has no record for this id, nothing below runs and the default icons
		// stay. Weibo and QQ come from the database record, but WeChat comes from the stored
		// session info; only a non-null, non-empty id counts as bound.
		userObject = DBUtil.getInstace(this).searchUserById(
				UserStateUtil.getInstace(SettingsActivity.this).getUserInfo()
						.getID());
		if (null != userObject) {
			usernameView.setText(this, userObject.getUSERNAME());

			String sina = userObject.getSINAID();
			String qq = userObject.getTC_QQID();
			String wechat = UserStateUtil.getInstace(SettingsActivity.this)
					.getUserInfo().getWXID();

			/* 新浪 */
			if (null != sina && !"".equals(sina)) {
				sinaBound = true;
				sinaIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_platform_sina));
				boundCount++;
				boundFlags[0] = 1;
			} else {
				sinaBound = false;
				sinaIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_platform_sina_gray));
			}

			/* 腾讯QQ */
			if (null != qq && !"".equals(qq)) {
				qqBound = true;
				qqIcon.setImageBitmap(PicUtil
						.setImage(this, bitmapCache, R.drawable.icon_platform_qq));
				boundCount++;
				boundFlags[4] = 1;// bindType 5, as the QQ bind and unbind set it
			} else {
				qqBound = false;
				qqIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_platform_qq_gray));
			}

			/* 微信 */
			if (null != wechat && !"".equals(wechat)) {
				wechatIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_platform_wechat));
				boundCount++;
			} else {
				wechatIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_platform_wechat_gray));
			}
		}
	}

	/**
	 * Phone and email come from the stored session info, not the database. An empty email hides
	 * its icon, so that icon can only lead to unbinding, while an unbound phone stays visible in
	 * gray and opens the bind screen.
	 */
	final void refreshContactState() {
		String email = UserStateUtil.getInstace(this).getUserInfo().getEMAIL();
		String phone = UserStateUtil.getInstace(this).getUserInfo().getPHONE();
		if (null != phone && !phone.equals("")) {
			phoneBound = true;
			// 已绑定
			phoneIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
					R.drawable.icon_userprofile_phone));
			boundCount++;
			boundFlags[2] = 1;
		} else {
			phoneBound = false;
			// 未绑定
			phoneIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
					R.drawable.icon_userprofile_phone_gray));
		}
		if (null != email && !email.equals("")) {
			emailIcon.setVisibility(View.VISIBLE);
			// 已绑定
			emailIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
					R.drawable.icon_userprofile_email));
			boundCount++;
			boundFlags[3] = 1;
		} else {
			emailIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 启动新浪微博绑定
	 */
	private void startSinaAuth() {
		// Results go to BindSuccessListener; when the SDK returns with request code 32973,
		// onActivityResult forwards it to authCallBack with the same shared handler.
		SinaWeiboUtil.getInstance(this, getSharedHandler()).auth(
				new BindSuccessListener(SettingsActivity.this));
	}

	/**
	 * 解绑定新浪微博对话框
	 */
	private void showUnbindSinaDialog() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示").setContentText("您确定要解绑新浪微博吗？")
				.setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SettingsDismissProgressListener(this))
				.setConfirmClickListener(new SinaUnbindClickListener(this))
				.show();
	}

	/**
	 * 解绑定腾讯的对话框
	 */
	private void showUnbindQqDialog() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示").setContentText("您确定要解绑腾讯QQ吗？")
				.setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SettingsDialogDismissListener(this))
				.setConfirmClickListener(new QqUnbindClickListener(this)).show();
	}

	/**
	 * 解绑定Email
	 */
	private void showUnbindEmailDialog() {
		// The confirm listener is named for type four, the bindType number for email, just as the
		// phone dialog uses type three.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示")
				.setContentText("解绑后,无法再使用邮箱登录,确认解除绑定吗？")
				.setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SettingsCloseListener(this))
				.setConfirmClickListener(new UnbindTypeFourListener(this)).show();
	}

	/**
	 * 解绑定电话号码
	 */
	private void showUnbindPhoneDialog() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示")
				.setContentText("解除绑定后，无法使用手机号登录，确认解绑吗?").setCancelText("取消")
				.setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new SettingsDismissListener(this))
				.setConfirmClickListener(new UnbindTypeThreeListener(this)).show();
	}

	private void openInputSettings() {
		// Request code 6 has no case in onActivityResult, so the result is ignored; navigating is
		// cleared again in onResume.
		Intent intent = new Intent(SettingsActivity.this,
				SettingsInputActivity.class);
		intent.putExtra("type", 4);
		intent.putExtra("touid", userId);
		startActivityForResult(intent, 6);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 保存新浪微博信息
	 */
	final void saveWeiboInfo() {
		// weiboUserInfo is not assigned in this class body and must be filled before this runs. It
		// copies the Weibo id, name and stored access token into the Weibo profile, writes it to
		// the database and session, and then saves uid and nickname to preferences even when that
		// profile is null; an id of 12345 is stored as "12345".
		UserObject userProfile_weibo = UserStateUtil.getInstace(SettingsActivity.this).getUserInfo_weibo();

		if (null != weiboUserInfo) {
			if (null != userProfile_weibo) {
				userProfile_weibo.setSINAID("" + weiboUserInfo.getId());
				userProfile_weibo.setSINANICKNAME(weiboUserInfo.getName());
				userProfile_weibo.setSINAACCESSTOKEN(WeiboPreferenceUtil
						.getInstance(SettingsActivity.this).getString(
								Constants.PREF_SINA_ACCESS_TOKEN, ""));
				userProfile_weibo.setSINANAME(weiboUserInfo.getName());

				DBUtil.getInstace(SettingsActivity.this).updateUserById(
						userProfile_weibo.getID(), userProfile_weibo);

				UserStateUtil.getInstace(SettingsActivity.this).saveUserInfo_weibo(
						userProfile_weibo);
			}
			WeiboPreferenceUtil.getInstance(SettingsActivity.this).saveString(
					Constants.PREF_SINA_UID, weiboUserInfo.getId() + "");
			WeiboPreferenceUtil.getInstance(SettingsActivity.this).saveString(
					Constants.PREF_SINA_USER_NICK, weiboUserInfo.getName());
		}
	}

	private void showLogoutDialog() {
		// Kept in a field so onDestroy can dismiss it; a dialog still showing when its activity is
		// destroyed leaks its window.
		exitDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		exitDialog.setTitleText("提示");
		exitDialog.setContentText("退出后将接收不到聊天消息");
		exitDialog.setCancelText("取消");
		exitDialog.setConfirmText("退出");
		exitDialog.showCancelButton(true);
		exitDialog.setCancelClickListener(new SettingsProgressDismissListener(this));
		exitDialog.setConfirmClickListener(new LogoutClickListener(this));
		exitDialog.show();
	}

	/**
	 * 登录腾讯QQ
	 */
	private void loginTencentQq() {
		// The instance is stored on MainActivity's static field so onActivityResult can reach it.
		// Login starts only when the session is invalid; with a valid session this method does
		// nothing more, and the login result comes back under request code 10100.
		MainActivity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		if (!MainActivity.tencentAuth.isSessionValid()) {
			MainActivity.tencentAuth.login(this, "all",
					new QqLoginListener2(SettingsActivity.this));
		}
	}

	/**
	 * Requires MainActivity.tencentAuth to be set and hold a token; the user info result goes to
	 * QqUserInfoListener.
	 */
	final void initQqConnect() {
		MainActivity.tencentApi = new com.tencent.connect.UserInfo(
				SettingsActivity.this, MainActivity.tencentAuth.getQQToken());
		MainActivity.tencentApi.getUserInfo(new QqUserInfoListener(this));
	}

	/**
	 * Writes tcQqId and tcQqNickname, which start as empty strings, so they must be filled first
	 * or empty values reach the database and the session.
	 */
	final void saveTencentQqInfo() {
		UserObject userProfile = UserStateUtil.getInstace(SettingsActivity.this)
				.getUserInfo();
		if (null != MainActivity.tencentAuth && null != userProfile) {
			userProfile.setTC_QQID(tcQqId);
			userProfile.setTC_QQNICKNAME(tcQqNickname);
			userProfile.setTC_QQACCESSTOKEN(MainActivity.tencentAuth.getAccessToken());

			DBUtil.getInstace(SettingsActivity.this).updateUserById(
					userProfile.getID(), userProfile);

			UserStateUtil.getInstace(SettingsActivity.this).saveUserInfo(
					userProfile);
		}
	}

	private void openProfileEdit() {
		// Reads userObject, which refreshBindState loads; it stays null when the database has no
		// record for the user.
		if (!navigating) {
			navigating = true;

			com.umeng.analytics.MobclickAgent.onEvent(this, "5_1_11Tab_AboutMe_PreviewEdit");

			Intent intent1 = new Intent(SettingsActivity.this,
					UserInfoEditActivity.class);
			intent1.putExtra("face", userObject.getHEADPICTHUMB());
			intent1.putExtra("username",
					usernameView.getTextWithEmoji(SettingsActivity.this));
			intent1.putExtra("des", userObject.getDES());
			intent1.putExtra("age", userObject.getBIRTHDAY());
			intent1.putExtra("sex", userObject.getSEX());
			intent1.putExtra("face", UserStateUtil
					.getInstace(SettingsActivity.this).getUserInfo().getHEADPIC());
			intent1.putExtra("isFromSetting", true);
			// Request code 5 is handled in onActivityResult, which updates the name, birthday and
			// description on the screen and in memory.
			startActivityForResult(intent1, 5);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	/**
	 * 获取新浪微博用户信息
	 */
	public void initToolbar() {
		// Calls the Weibo user-info API with the uid and access token saved in preferences,
		// sending empty strings if neither was saved; WeiboUserInfoHandler11 handles the response.
		RequestParams params = new RequestParams();
		params.put("uid",
				WeiboPreferenceUtil.getInstance(this).getString(
						Constants.PREF_SINA_UID, ""));
		params.put("access_token",
				WeiboPreferenceUtil.getInstance(this).getString(
						Constants.PREF_SINA_ACCESS_TOKEN, ""));
		SingletonHttpClient.getInstance(this).get(
				SettingsActivity.this,
				"https://api.weibo.com/2/users/show.json",
				params,
				new WeiboUserInfoHandler11(SettingsActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 5 profile edit, 11 phone binding, 10100 QQ login, 32973 Weibo auth. Cases
		// 5 and 11 read extras on RESULT_OK, assuming data is non-null.
		switch (requestCode) {
		case 5:
			if (resultCode == RESULT_OK) {
				usernameView.setText(SettingsActivity.this, data.getExtras()
						.getString("name"));
				userObject.setBIRTHDAY(data.getExtras().getString("BIRTHDAY"));
				userObject.setDES(data.getExtras().getString("des"));
			}
			break;
		case 11:
			if (resultCode == RESULT_OK) {
				// For example, with Weibo and email bound, onCreate counted 2; after a new phone
				// is bound, the reset and both refreshes give 3.
				newPhone = data.getExtras().getString("phone");
				// 重新保存用户信息
				UserObject userProfile = UserStateUtil.getInstace(this)
						.getUserInfo();
				userProfile.setPHONE(newPhone);
				UserStateUtil.getInstace(this).saveUserInfo(userProfile);
				phoneBound = true;
				// 已绑定
				phoneIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
						R.drawable.icon_userprofile_phone));
				boundCount = 0;
				refreshBindState();// 刷新绑定信息显示
				refreshContactState();// 刷新手机和邮箱绑定显示
			}
			break;

		case 10100:
			// Only a 10101 result with data is passed to the QQ SDK, which reports to a new
			// QqLoginListener2.
			if (resultCode == 10101 && null != data
					&& null != MainActivity.tencentAuth) {
				MainActivity.tencentAuth.handleLoginData(data, new QqLoginListener2(
						SettingsActivity.this));
			}
			break;

		case 32973:
			if (resultCode == RESULT_OK) {
				SinaWeiboUtil.getInstance(SettingsActivity.this,
						getSharedHandler()).authCallBack(requestCode,
						resultCode, data);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Unbinding shows a toast instead of a dialog when the tapped method is the login type or
		// boundCount is 1. For example, with loginType 3 and Weibo plus phone bound (count 2), a
		// tap on Weibo opens the dialog and a tap on phone shows the toast.
		switch (v.getId()) {
		case R.id.ll_userprofile:
			openProfileEdit();
			break;
		case R.id.iv_common_headpic: // 新浪
			// Without a connection the tap does nothing and shows no message.
			if (Utils.isConnecting(this)) {
				if (sinaBound) {
					if (loginType == 1 || boundCount == 1) {
						Toast.makeText(this, "当前登录方式无法解除绑定",
								Toast.LENGTH_SHORT).show();
					} else {
						showUnbindSinaDialog();
					}
				} else {// 绑定
					startSinaAuth();
				}
			}
			break;

		case R.id.iv_tencent_headpic:// 腾讯QQ
			if (Utils.isConnecting(this)) {
				if (qqBound) {
					if (loginType == 2 || boundCount == 1) {
						Toast.makeText(this, "当前登录方式无法解除绑定",
								Toast.LENGTH_SHORT).show();
					} else {
						showUnbindQqDialog();
					}
				} else {
					loginTencentQq();
				}
			}
			break;

		case R.id.iv_email_headpic:
			// Both branches clear the flag at once, so it blocks taps only while this handler
			// runs; this icon is visible only when an email is bound.
			if (!navigating) {
				navigating = true;
				if (Utils.isConnecting(this)) {
					navigating = false;
					if (loginType == 4 || boundCount == 1) {
						Toast.makeText(this, "当前登录方式无法解除绑定",
								Toast.LENGTH_SHORT).show();
					} else {
						showUnbindEmailDialog();
					}
				} else {
					navigating = false;
				}
			}
			break;

		case R.id.iv_phone_headpic:
			if (!navigating) {
				// When the phone is unbound, the flag stays true until onResume runs on return
				// from the bind screen.
				navigating = true;
				if (Utils.isConnecting(this)) {
					if (!phoneBound) {// 未绑定
						Intent i = new Intent(this, BindPhoneActivity.class);
						startActivityForResult(i, 11);
					} else {
						navigating = false;

						if (loginType == 3 || boundCount == 1) {
							Toast.makeText(this, "当前登录方式无法解除绑定",
									Toast.LENGTH_SHORT).show();
						} else {
							showUnbindPhoneDialog();
						}
					}
				} else {
					navigating = false;
				}
			}
			break;
		case R.id.ll_settings_input:
			if (!navigating) {
				navigating = true;
				openInputSettings();
			}
			break;

		case R.id.ll_settings_about:
			if (!navigating) {
				navigating = true;
				startActivity(new Intent(this, SettingsAboutActivity.class));
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.ll_settings_common:
			if (!navigating) {
				navigating = true;
				startActivity(new Intent(this, SettingsCommonActivity.class));
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.ll_settings_logout:
			// No navigating check here, so each tap builds a new dialog and replaces exitDialog.
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setActionBarTitle();
		findViews();
		initData();
		setClickListeners();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the database helper closed before super.onDestroy.
		if (exitDialog != null) {
			exitDialog.closeOptionsMenu();
			exitDialog.dismiss();
		}
		DBUtil.getInstace(this).close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes the screen, not the repeats of a held
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_out_left,
					R.anim.slide_out_right);
		}
		return false;
	}

	@Override
	public void onResume() {
		// Runs on each resume, so the caller gets result code 1300 when this screen finishes, and
		// taps work again after returning from another screen.
		setResult(1300);
		navigating = false;
		super.onResume();
	}
}
