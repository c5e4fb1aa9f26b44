package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.FragmentTabAdapter;
import com.talvorix.thesocialmovie.fragment.DiscoverFragment;
import com.talvorix.thesocialmovie.fragment.FragementLive;
import com.talvorix.thesocialmovie.fragment.FragmentUser;
import com.talvorix.thesocialmovie.fragment.MessageTabFragment;
import com.talvorix.thesocialmovie.pojo.RoomInfo;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.update.UmengUpdateAgent;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 主界面: four tabs (live rooms, discover, messages, the user's own page) under a toolbar. On
 * start it logs the stored user in again, to the app's server and to chat, locates the user and
 * checks for an update. It also holds the share panel of the live tab, the unread badges of the
 * message tab, and the QQ handles the other screens share.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/** QQ handles shared by the screens that sign in to or share through QQ. */
	public static Tencent tencentAuth;
	public static com.tencent.connect.UserInfo tencentApi;

	/** Password of every chat account; the account name is "mt" plus the user id. */
	static final String CHAT_PASSWORD = "CHAT_PASSWORD_PLACEHOLDER";
	/** Page a shared room links to, followed by the room id. */
	static final String ROOM_SHARE_URL = "http://share.example/mt/wapshowroom/shareroom?roomid=";
	/** SettingsActivity answers 1200 after its logout. */
	private static final int REQUEST_SETTINGS = 5;
	private static final int RESULT_LOGOUT = 1200;

	@SuppressLint("HandlerLeak")
	Handler handler = new MainMessageHandler(this);
	private final MainPushReceiver pushReceiver = new MainPushReceiver(this);
	String userId;
	String pushRegId;
	ACache cache;
	IWXAPI wxApi;
	AQuery shareHelper;

	// tabs: 0 live, 1 discover, 2 message, 3 user
	FragementLive liveFragment;
	DiscoverFragment discoverFragment;
	MessageTabFragment messageFragment;
	FragmentUser userFragment;
	/** The message tab as the panel that shows the chat connection state. */
	MessageTabFragment expandedPanel;
	private ViewPager pager;
	private TextView[] tabs;
	private View messageBadge;
	private int currentTab = 0;

	// chat connection: the account was used elsewhere, or removed
	public boolean conflictOccurred = false;
	private boolean accountRemoved = false;
	AlertDialog conflictDialog;
	AlertDialog removedDialog;

	// location
	boolean canChangeCity;
	SweetAlertDialog dialog;
	private LocationClient locationClient;
	private BDLocationListener locationListener;
	private ConnectionListener connectionListener;

	// update
	SweetAlertDialog loadingDialog;

	// Weibo
	UserInfoWeibo weiboUser;
	String weiboAccessToken = "";

	// share panel of the live tab
	View shareLayout;
	TextView roomNameText;
	TextView roomNumText;
	TextView descriptionText;
	Bitmap screenShot;
	Bitmap shareBitmap;

	private RelativeLayout loadingContainer;
	private RelativeLayout rewardContainer;
	private LoadingView loadingView;
	private RewardView rewardView;

	private void bindViews() {
		pager = (ViewPager) findViewById(R.id.main_pager);
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_live),
				(TextView) findViewById(R.id.main_tab_discover),
				(TextView) findViewById(R.id.main_tab_message),
				(TextView) findViewById(R.id.main_tab_user) };
		messageBadge = findViewById(R.id.main_message_badge);
		shareLayout = findViewById(R.id.main_share_layout);
		roomNameText = (TextView) findViewById(R.id.main_share_room_name);
		roomNumText = (TextView) findViewById(R.id.main_share_room_num);
		descriptionText = (TextView) findViewById(R.id.main_share_description);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		rewardContainer = (RelativeLayout) findViewById(R.id.reward_container);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.main_share_weixin).setOnClickListener(this);
		findViewById(R.id.main_share_moments).setOnClickListener(this);
		findViewById(R.id.main_share_friend).setOnClickListener(this);
		findViewById(R.id.main_share_close).setOnClickListener(this);
	}

	private void setupTabs() {
		liveFragment = new FragementLive();
		discoverFragment = new DiscoverFragment();
		messageFragment = new MessageTabFragment();
		userFragment = new FragmentUser();
		expandedPanel = messageFragment;
		FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
		adapter.addFragment(liveFragment, tabs[0].getText().toString());
		adapter.addFragment(discoverFragment, tabs[1].getText().toString());
		adapter.addFragment(messageFragment, tabs[2].getText().toString());
		adapter.addFragment(userFragment, tabs[3].getText().toString());
		// Every tab stays alive beside the current one, so none reloads when switching.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(this);
		onPageSelected(currentTab);
	}

	private void initData() {
		cache = ACache.get(this);
		userId = String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
		pushRegId = SharedPreferencesUtil.getInstace(this).read("mRegId");
		canChangeCity = UserStateUtil.getInstace(this).canChangeCity();
		shareHelper = new AQuery(this);
		wxApi = SharePanel.registerWechat(this);
		IntentFilter pushFilter = new IntentFilter("com.xiaomi_add_regid");
		pushFilter.addAction("com.begin_live_play");
		registerReceiver(pushReceiver, pushFilter);
		new Thread(new PushStateLoader(this)).start();
		new Thread(new LoadFaceResourcesRunnable(this)).start();
	}

	/**
	 * Logs the stored user in again: a phone or email account with its password, a third-party
	 * account with its id. Message 1 follows a successful login.
	 */
	private void relogin() {
		UserObject user = UserStateUtil.getInstace(this).getUserInfo();
		int loginType = UserStateUtil.getInstace(this).getLoginType();
		String password = user.getPASSWORD();
		if ((loginType == 3 || loginType == 4) && password != null && !"".equals(password)) {
			RequestParams params = new RequestParams();
			if (loginType == 3) {
				params.put("type", "1");
				params.put("phone", user.getPHONE());
			} else {
				params.put("type", "0");
				params.put("email", user.getEMAIL());
			}
			params.put("password", password);
			putLocation(params);
			SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/loginuser",
					params, new RegistResponseHandler2(this, password));
		} else if (loginType == 1) {
			postThirdPartyLogin("sina", user.getSINAACCESSTOKEN(), user.getSINAID(), user.getSINANICKNAME(),
					new RegistHandler(this));
		} else if (loginType == 5) {
			postThirdPartyLogin("qq_new", user.getTC_QQACCESSTOKEN(), user.getTC_QQID(), user.getTC_QQNICKNAME(),
					new RegistHandler(this));
		} else if (loginType == 6) {
			postThirdPartyLogin("weixin", user.getWXACCESSTOKEN(), user.getWXID(), user.getWXNICKNAME(),
					new RegistHandler(this));
		} else {
			// Nothing to log in with: the stored session is used as it is.
			handler.sendEmptyMessage(1);
		}
	}

	private void putLocation(RequestParams params) {
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("areaid", "1");
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		String loc = UserStateUtil.getInstace(this).getLocationTemp();
		String[] locs = loc.split(",");
		params.put("latitude", locs[0]);
		params.put("longitud", locs[1]);
		params.put("lastcoord", loc);
	}

	private void postThirdPartyLogin(String type, String accessToken, String id, String nickName,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("id", id);
		params.put("nickname", Utils.encodeURIComponent(nickName));
		params.put("accesstoken", accessToken);
		putLocation(params);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/thirdpartylogin",
				params, responseHandler);
	}

	/**
	 * Logs in with a third party's account; type 1 is Weibo.
	 */
	final void thirdPartyLogin(int type, String accessToken, String openId, String nickName) {
		if (type == 1) {
			showLoading();
			postThirdPartyLogin("sina", accessToken, openId, nickName, new SecondRegistHandler(this));
		}
	}

	private void chatLogin() {
		connectionListener = new ConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChatManager.getInstance().login("mt" + userId, CHAT_PASSWORD, new ChatLoginCallback(this));
	}

	private void startLocation() {
		locationClient = ((MainApplication) getApplication()).locationClient;
		if (locationClient != null) {
			locationListener = new LocationReceiver(this);
			locationClient.registerLocationListener(locationListener);
			if (!locationClient.isStarted()) {
				locationClient.start();
			}
		}
	}

	/**
	 * Acts on what the intent carries: the chat connection's end (conflict, account removed), a
	 * chat notification (type 4, opens the chat), or the open-screen picture's link.
	 */
	private void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("conflict", false)) {
			showConflictDialog();
			return;
		}
		if (intent.getBooleanExtra("account_removed", false)) {
			showAccountRemovedDialog();
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		String url = extras.getString("url");
		if (url != null && !"".equals(url)) {
			Intent web = new Intent(this, GoToActivity.class);
			web.putExtra("url", url);
			web.putExtra("title", "");
			startActivity(web);
		} else if (extras.getInt("type") == 4) {
			Intent chat = new Intent(this, ChatActivity.class);
			chat.putExtras(extras);
			startActivity(chat);
		}
	}

	private void showConflictDialog() {
		conflictOccurred = true;
		new Thread(new LogoutRunnable(this)).start();
		UserStateUtil.getInstace(this).saveIsLogin(false);
		if (conflictDialog == null) {
			conflictDialog = new AlertDialog.Builder(this).setTitle("下线通知")
					.setMessage("同一帐号已在其他设备登录,请重新登录")
					.setPositiveButton("确定", new LogoutDialogListener(this))
					.setCancelable(false).create();
		}
		conflictDialog.show();
	}

	private void showAccountRemovedDialog() {
		accountRemoved = true;
		new Thread(new LogoutRunnable(this)).start();
		UserStateUtil.getInstace(this).saveIsLogin(false);
		if (removedDialog == null) {
			removedDialog = new AlertDialog.Builder(this).setTitle("移除通知")
					.setMessage("此帐号已被移除,请重新登录")
					.setPositiveButton("确定", new ExitToLoginListener(this))
					.setCancelable(false).create();
		}
		removedDialog.show();
	}

	/**
	 * After the logout in the settings: the stored user and the chat login are cleared, every
	 * screen is closed and the login screen shown.
	 */
	private void logout() {
		UserStateUtil.getInstace(this).saveIsLogin(false);
		new Thread(new LogoutRunnable(this)).start();
		sendBroadcast(new Intent("finish_all"));
		startActivity(new Intent(this, LoginWelcomeActivity.class));
		finish();
	}

	public boolean isAccountRemoved() {
		return accountRemoved;
	}

	public void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	final void showReward(int days, int reward) {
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
	 * Shows which message pages hold something unread: chats, greetings, friend requests. The
	 * message tab gets a badge when any does.
	 */
	public void refreshBadges() {
		int chatCount = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			chatCount += conversation.getUnreadMsgCount();
		}
		int helloCount = DBUtil.getInstace(this).searchHelloRequestCount(userId);
		int requestCount = DBUtil.getInstace(this).searchRequestCount(userId);
		// The message tab's badges exist once its views do.
		if (messageFragment != null && messageFragment.isAdded() && messageFragment.viewPager != null) {
			messageFragment.setBadgeVisible(1, chatCount > 0);
			messageFragment.setBadgeVisible(2, helloCount > 0);
			messageFragment.setBadgeVisible(3, requestCount > 0);
		}
		messageBadge.setVisibility(chatCount + helloCount + requestCount > 0 ? View.VISIBLE : View.GONE);
	}

	/** The menu depends on the tab, and on the message tab's page. */
	public void refreshOptionsMenu() {
		supportInvalidateOptionsMenu();
	}

	public void openSettings() {
		if (!Utils.isFastDoubleClick()) {
			startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/** The discover tab's title is the user's city. */
	public void updateCityTitle() {
		if (currentTab == 1) {
			String cityName = UserStateUtil.getInstace(this).getCityName();
			getSupportActionBar().setTitle(cityName == null || "".equals(cityName)
					? tabs[1].getText().toString() : cityName);
		}
	}

	/** The user switched to the located city: its id is looked up and the title follows. */
	final void notifyCityChanged(String cityName) {
		RequestParams params = new RequestParams();
		params.put("cityname", Utils.encodeURIComponent(cityName));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/city/citybyname", params,
				new CityIdResponseHandler(this));
		updateCityTitle();
	}

	/**
	 * Asks whether to switch to the city the user was located in; the dialog is made by the caller.
	 */
	final void promptCitySwitch(String cityName, String longitude, String latitude) {
		dialog.setTitleText("提示")
				.setContentText("GPS定位到您当前位于" + cityName + "，是否要切换城市？")
				.setCancelText("取消").setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new DisableCityChangeListener(this))
				.setConfirmClickListener(new ChangeCityConfirmListener(this, cityName, longitude, latitude));
	}

	/**
	 * 更新位置
	 */
	final void updateLocation(String longitude, String latitude, String lastArea, String lastCoord) {
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("longitud", longitude);
		params.put("latitude", latitude);
		if (Utils.isBackground(this)) {
			params.put("background", "1");
		} else {
			params.put("background", "0");
		}
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("lastarea", Utils.encodeURIComponent(lastArea));
		params.put("lastcoord", lastCoord);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/updatelbs", params,
				new EmptyResponseHandler2(this));
	}

	/** Ties the push registration to the user, so pushes for the user reach this device. */
	final void registerXiaomiPush(String regId) {
		if (regId != null && !"".equals(regId)) {
			pushRegId = regId;
			com.xiaomi.mipush.sdk.MiPushClient.setAlias(getApplicationContext(), userId, null);
		}
	}

	/**
	 * 检测是否能发布勾搭; the answer is cached by InviteCheckRunnable.
	 */
	final void checkPublishInvite() {
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/publishcheck", params,
				new InviteCheckResponseHandler(this));
	}

	/**
	 * Loads the user's details; UserInfoResponseHandler stores them.
	 */
	final void notifyNewShow(String id) {
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("toviewid", id);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/newshow", params,
				new UserInfoResponseHandler(this));
	}

	/**
	 * 友盟自动更新检测: an offered update is shown by UpdateListener, and must be taken to go on.
	 */
	final void initUmeng() {
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this, "有新的版本可以更新,请更新后使用"));
		UmengUpdateAgent.setDownloadListener(new DownloadListener(this));
		UmengUpdateAgent.update(this);
	}

	/** Closes every screen of the app. */
	final void exitApp() {
		sendBroadcast(new Intent("finish_all"));
		finish();
	}

	/**
	 * Checks the stored Sina token; WeiboExpiredListener2 goes on with message 5 while it is valid.
	 */
	final void initSinaWeibo6() {
		SinaWeiboUtil.getInstance(this, handler).initSinaWeibo(new WeiboExpiredListener2(this));
	}

	/**
	 * 获取新浪微博用户信息
	 */
	final void loadWeiboUserInfo() {
		weiboAccessToken = WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
		SharePanel.requestWeiboUser(this, weiboAccessToken,
				WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_UID, ""), new WeiboUserInfoHandler8(this));
	}

	/**
	 * 绑定新浪微博
	 */
	final void bindSinaAccount(String sinaId, String screenName) {
		SharePanel.bindAccount(this, sinaId, screenName, 1, new BindResponseHandler4(this));
	}

	/** After the bind: the Weibo account goes into the stored user and the local database. */
	final void syncWeiboUserInfo() {
		UserObject userObject = UserStateUtil.getInstace(this).getUserInfo();
		if (weiboUser != null) {
			userObject.setSINAID(String.valueOf(weiboUser.getId()));
			userObject.setSINANICKNAME(weiboUser.getName());
			userObject.setSINAACCESSTOKEN(weiboAccessToken);
			DBUtil.getInstace(this).updateUserById(userObject.getID(), userObject);
			UserStateUtil.getInstace(this).saveUserInfo(userObject);
			UserStateUtil.getInstace(this).saveUserInfo_weibo(userObject);
		}
	}

	/** Keeps the loaded Weibo account's uid and nickname in the Weibo preferences. */
	final void saveWeiboInfo() {
		if (weiboUser != null) {
			WeiboPreferenceUtil.getInstance(this).saveString(Constants.PREF_SINA_UID, String.valueOf(weiboUser.getId()));
			WeiboPreferenceUtil.getInstance(this).saveString(Constants.PREF_SINA_USER_NICK, weiboUser.getName());
		}
	}

	/** A transaction id for a WeChat request, e.g. "webpage1431072000000". */
	final String makeUniqueId(String type) {
		return SharePanel.buildTransaction(type);
	}

	/**
	 * Fills the share panel with the room; the room id goes into roomNumText's tag for the link.
	 */
	public void showRoomInfo(RoomInfo roomInfo) {
		roomNameText.setText(roomInfo.getTYPE() == 2 ? roomInfo.getROOMNAME() : roomInfo.getNAME());
		roomNumText.setText("房间号:" + roomInfo.getROOMNUM());
		roomNumText.setTag(String.valueOf(roomInfo.getID()));
		descriptionText.setText(roomInfo.getDES());
	}

	/**
	 * Opens the share panel over a picture of the screen, which is what gets shared.
	 */
	public void showShareOverlay() {
		View root = getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			screenShot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screenShot));
		}
		shareLayout.setVisibility(View.VISIBLE);
	}

	final void hideShareOverlay(Bitmap shot) {
		shareLayout.setVisibility(View.GONE);
		if (shot != null && !shot.isRecycled()) {
			shot.recycle();
		}
		screenShot = null;
	}

	/**
	 * Shares the room's page with the picture as its thumbnail: type 1 to a WeChat chat, 2 to the
	 * WeChat timeline.
	 */
	final void shareToPlatform(int type, Bitmap bitmap) throws MalformedURLException {
		new URL(ROOM_SHARE_URL + roomNumText.getTag().toString().trim());
		shareBitmap = bitmap;
		handler.sendEmptyMessage(type == 2 ? 10 : 9);
	}

	private void shareScreen(int type) {
		if (!Utils.isFastDoubleClick()) {
			new ImageCompressTimer(this, 500, 100, screenShot, type).start();
		}
	}

	public void refreshLiveFragment(int position) {
		liveFragment.onRoomSelected(position);
	}

	public void notifyLiveFragment(int position, int memberIndex, int source) {
		liveFragment.openMemberInfo(position, memberIndex, source);
	}

	public void notifyUserFragment(int position) {
		userFragment.openUserInfo(position);
	}

	public void addAlbumPhoto() {
		userFragment.openAlbumPicker();
	}

	public void showAlbumPhoto(int position) {
		userFragment.openPhotoPreview(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_live:
			pager.setCurrentItem(0);
			break;
		case R.id.main_tab_discover:
			pager.setCurrentItem(1);
			break;
		case R.id.main_tab_message:
			pager.setCurrentItem(2);
			break;
		case R.id.main_tab_user:
			pager.setCurrentItem(3);
			break;
		case R.id.main_share_weixin:
			shareScreen(1);
			break;
		case R.id.main_share_moments:
			shareScreen(2);
			break;
		case R.id.main_share_friend:
			liveFragment.shareRoom();
			break;
		case R.id.main_share_close:
			hideShareOverlay(screenShot);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentTab = position;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(
					i == position ? R.color.main_tab_selected : R.color.main_tab_normal));
		}
		getSupportActionBar().setTitle(tabs[position].getText());
		updateCityTitle();
		refreshOptionsMenu();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setQueryHint("搜索好友");
		searchView.setOnQueryTextListener(new SearchQueryListener2(this));
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Friends are searched on the message tab's friend page only.
		menu.findItem(R.id.action_search).setVisible(currentTab == 2 && messageFragment.isAdded()
				&& messageFragment.getCurrentTab() == 2);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindViews();
		initData();
		setupTabs();
		handleIntent(getIntent());
		if (!conflictOccurred && !accountRemoved) {
			relogin();
			chatLogin();
			startLocation();
			initUmeng();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!conflictOccurred && !accountRemoved) {
			refreshBadges();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_LOGOUT) {
			logout();
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		hideShareOverlay(screenShot);
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
}
