/*
 * Shows one movie-meetup invite with its replies, and lets the user reply, sign up or cancel, open
 * the applicant list, play the attached voice note, and share the invite to Sina Weibo, WeChat or
 * QQ. onCreate finds the views, starts the services and reads the intent extras, then loadInvite
 * posts to the server, and handler objects built with this activity take each response. Replies
 * live in the replies list that backs the comment adapter, and paging asks for more starting at
 * its current size. Fields such as isExpired, isSignedUp, ownerUid and replyId are read both by
 * these methods and by those handler and listener objects. Voice playback shares mediaPlayer,
 * isPlayingAudio and a countdown thread across the click handler and the lifecycle callbacks.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.InviteCommentAdapter;
import com.talvorix.thesocialmovie.adapter.StringArrayAdapter;
import com.talvorix.thesocialmovie.pojo.InviteDetailComment;
import com.talvorix.thesocialmovie.pojo.InviteDetails;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.CustomSwipeRefreshLayout;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.pic.PicLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description: 勾搭详情
 * 
 */
public class InviteDetailsActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	// 视图相关
	CustomSwipeRefreshLayout swipeRefresh;
	private RelativeLayout loadingContainer, headerButtonLayout, photoLayout;
	RelativeLayout headerLayout, emojiLayout, joinLayout;
	TextView tagView, priceView, typeView, dateView, timeView, addressView, sexView, ageView, joinCountView,
			statusView, placeView, cinemaView, commentSendText;
	TextViewWithEmoji contentView;
	TextViewWithEmoji titleView;
	NameViewWithEmoji nameView;
	XListView listView;
	SimpleDraweeView avatarView;
	ImageView headerImage, shareIcon, likeIcon, photoArrow, genderIcon;
	ScrollView detailScrollView;
	RelativeLayout replyBox;
	EditTextWithEmoji replyInput, commentEdit;
	// 分享菜单及提示框相关
	RelativeLayout optionsLayoutA, optionsLayoutB, audioLayout;
	private RelativeLayout phoneHintLayout;
	private LinearLayout shareWeiboLayout, shareWechatLayout, shareWechatMomentsLayout, shareQqLayout;
	private Button cancelShareButton, replySendButton, replyCancelButton, phoneBindButton, phoneCancelButton;
	private CustomListView fontListView;
	private StringArrayAdapter fontAdapter;
	private LoadingView loadingView;

	// 语音相关
	ImageView audioIcon;
	TextView audioText;
	ProgressBar audioProgress;
	private CountdownRunnable audioProgressTask;
	Thread audioProgressThread;

	// 微信SDK
	private IWXAPI wxApi;
	// QQSDK
	com.tencent.connect.share.QQShare qqShareApi;

	// 其他服务
	private InputMethodManager inputMethodManager;
	private LayoutInflater inflater;
	private Handler mainHandler;
	private PicLoader picLoader;// 图片加载器
	private SharedPreferencesUtil prefsUtil; // 本地属性存储
	ACache dataCache; // 缓存管理

	// 环信会话
	private EMConversation chatConversation;

	// 适配器
	InviteCommentAdapter commentAdapter;

	// 动画
	Animation rotateAnimation = null;
	Animation slideAnimation = null;
	/**
	 * Both counters are static, so every instance of this activity shares them; each lifecycle
	 * callback copies currentCount into savedCount.
	 */
	static int savedCount = 0;
	static int currentCount = 0;

	// 全局变量
	InviteDetails inviteDetails;
	boolean isFollowing = false;// 是否已跳转到用户页
	private boolean isExpired = false;// 是否已过期
	/**
	 * replyId starts null and replyToUid starts at "0", so a reply posted before any reply row is
	 * picked carries those values as its rid and touserid.
	 */
	private String replyId, replyToUid = "0";
	List<InviteDetailComment> replies = new ArrayList<InviteDetailComment>();
	boolean isSignedUp, replyBoxVisible = false;
	/**
	 * Not read anywhere in this file.
	 */
	boolean loading = false;// 留言或报名请求进行中

	private String shareText = null;
	// 标记当前操作模式
	private int shareType = 1;
	/**
	 * creatorUid comes from the "uid" extra; it names the chat conversation and decides whether
	 * the report menu item is shown.
	 */
	String inviteId, toUserHead, toUserName, creatorUid;
	UserInfoWeibo sinaUserInfo;

	// 功能开关与标记
	Boolean isPhotoOpen = false;
	// 是否是约会的发起者
	Boolean isOwner = false;
	// activity是否已暂停
	Boolean isPaused = false;

	// 语音相关
	MediaPlayer mediaPlayer = null;
	Boolean isPlayingAudio = false;
	String ownerUid;

	/**
	 * Guards the share menu so that a second tap on the share action does not replay the slide-in
	 * animation.
	 */
	private Boolean isShareMenuOpen = false;

	/**
	 * Gets empty message 14 from the audio click handler on both play and pause.
	 */
	@SuppressLint("HandlerLeak")
	Handler audioHandler = new InviteDetailsHandler(this);

	/*******************************************
	********************************************
	*        	以下为生命周期及初始化相关方法		+*
	********************************************
	*******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: findViews must run first because each later step uses the views it
		// assigns, and readIntentExtras may already call showLoading and loadInvite.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_details);
		setupTitle();
		findViews();
		initServices();
		setListeners();
		setupAdapters();
		readIntentExtras();
		bindClickHandlers();
	}

	private void setupTitle() {
		getSupportActionBar().setTitle("勾搭详情");
	}

	private void findViews() {
		swipeRefresh = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		// The four colours are the ones the pull-to-refresh spinner cycles through.
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.swipeRefresh_blue_bright),
				getResources().getColor(R.color.swipeRefresh_green_light),
				getResources().getColor(R.color.swipeRefresh_orange_light),
				getResources().getColor(R.color.swipeRefresh_red_light));
		swipeRefresh.setOnRefreshListener(this);
		loadingContainer = (RelativeLayout) findViewById(R.id.common_loading_container);
		photoLayout = (RelativeLayout) findViewById(R.id.invite_details_photo_layout);
		photoArrow = (ImageView) findViewById(R.id.invite_details_photo);
		detailScrollView = (ScrollView) findViewById(R.id.invite_details_scroll_view);
		fontListView = (CustomListView) findViewById(R.id.custom_listview);
		emojiLayout = (RelativeLayout) findViewById(R.id.emoji_layout);
		commentEdit = (EditTextWithEmoji) findViewById(R.id.emoji_editeText);
		commentSendText = (TextView) findViewById(R.id.physical_send);
		optionsLayoutA = (RelativeLayout) findViewById(R.id.share_menu_top);
		optionsLayoutB = (RelativeLayout) findViewById(R.id.share_options);
		shareWeiboLayout = (LinearLayout) findViewById(R.id.share_weibo_btn);
		shareWechatLayout = (LinearLayout) findViewById(R.id.share_wechat_btn);
		shareWechatMomentsLayout = (LinearLayout) findViewById(R.id.share_wechat_moments_btn);
		shareQqLayout = (LinearLayout) findViewById(R.id.share_qq_btn);
		cancelShareButton = (Button) findViewById(R.id.share_cancel_btn);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The detail header is inflated as its own view and added to the reply list as a header,
		// so the invite body scrolls together with the replies.
		View myView = inflater.inflate(R.layout.activity_invite_details_item, null);
		likeIcon = (ImageView) myView.findViewById(R.id.like_icon);
		shareIcon = (ImageView) myView.findViewById(R.id.share_icon);
		headerLayout = (RelativeLayout) myView.findViewById(R.id.invite_details_info_layout);
		audioLayout = (RelativeLayout) myView.findViewById(R.id.invite_details_audio_layout);
		audioIcon = (ImageView) myView.findViewById(R.id.invite_details_audio_icon);
		audioText = (TextView) myView.findViewById(R.id.invite_details_audio_text);
		audioProgress = (ProgressBar) myView.findViewById(R.id.invite_details_audio_progress);

		joinLayout = (RelativeLayout) myView.findViewById(R.id.invite_details_join_who_layout);
		tagView = (TextView) myView.findViewById(R.id.tag);

		listView = (XListView) findViewById(R.id.invite_details_comments_listView);
		// The header is added here, before setupAdapters calls setAdapter; on older Android
		// releases addHeaderView throws once an adapter is set, so findViews must stay ahead of
		// setupAdapters.
		listView.addHeaderView(myView);
		headerImage = (ImageView) myView.findViewById(R.id.invite_detail_image);
		headerButtonLayout = (RelativeLayout) myView.findViewById(R.id.invite_details_reply_btn_layout);
		titleView = (TextViewWithEmoji) myView.findViewById(R.id.invite_details_title);
		addressView = (TextView) myView.findViewById(R.id.invite_details_address);
		joinCountView = (TextView) myView.findViewById(R.id.invite_details_join_count);
		sexView = (TextView) myView.findViewById(R.id.invite_details_author_sex);
		ageView = (TextView) myView.findViewById(R.id.invite_details_author_age);
		dateView = (TextView) myView.findViewById(R.id.invite_details_date);
		timeView = (TextView) myView.findViewById(R.id.invite_details_time);
		priceView = (TextView) myView.findViewById(R.id.invite_details_price);
		typeView = (TextView) myView.findViewById(R.id.invite_details_type);
		statusView = (TextView) myView.findViewById(R.id.invite_details_status);
		contentView = (TextViewWithEmoji) myView.findViewById(R.id.invite_details_content);
		avatarView = (SimpleDraweeView) myView.findViewById(R.id.choose_partner_author_avatar);
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		RoundingParams roundingParams = RoundingParams.asCircle();
		// The avatar is drawn as a circle with a 1.5 dp border in the primary background colour,
		// converted to pixels for this screen.
		float borderwidth = PicUtil.dip2px(this, Float.parseFloat("1.5"));
		roundingParams.setBorder(getResources().getColor(R.color.primary_background), borderwidth);
		GenericDraweeHierarchy hierarchy = builder.setRoundingParams(roundingParams).build();
		avatarView.setHierarchy(hierarchy);
		nameView = (NameViewWithEmoji) myView.findViewById(R.id.invite_details_poster_name);
		placeView = (TextView) myView.findViewById(R.id.invite_details_place);
		cinemaView = (TextView) myView.findViewById(R.id.invite_details_cinema);
		genderIcon = (ImageView) myView.findViewById(R.id.gender_icon);

		replyBox = (RelativeLayout) findViewById(R.id.invite_details_reply_box);
		replyInput = (EditTextWithEmoji) findViewById(R.id.invite_details_reply_input);
		replySendButton = (Button) findViewById(R.id.invite_details_reply_send_btn);
		replyCancelButton = (Button) findViewById(R.id.invite_details_reply_cancel_btn);
		phoneHintLayout = (RelativeLayout) findViewById(R.id.phone_hint);
		phoneBindButton = (Button) findViewById(R.id.phone_bind);
		phoneCancelButton = (Button) findViewById(R.id.phone_cancel);
	}

	private void initServices() {
		dataCache = ACache.get(this);
		picLoader = new PicLoader(this);
		prefsUtil = new SharedPreferencesUtil(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 初始化微信sdk
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
		wxApi.registerApp("WECHAT_APP_ID");
	}

	private void setListeners() {
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		// Pull-to-load is on and pull-to-refresh is off, because refreshing is done by the outer
		// swipe layout while the list only pages replies through onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		avatarView.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
		commentEdit.setOnClickListener(this);
		photoArrow.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		commentSendText.setOnClickListener(this);
		emojiLayout.setOnClickListener(this);

		optionsLayoutA.setOnClickListener(this);
		shareWeiboLayout.setOnClickListener(this);
		shareWechatLayout.setOnClickListener(this);
		shareWechatMomentsLayout.setOnClickListener(this);
		shareQqLayout.setOnClickListener(this);
		cancelShareButton.setOnClickListener(this);
		optionsLayoutB.setOnClickListener(this);
		phoneBindButton.setOnClickListener(this);
		phoneCancelButton.setOnClickListener(this);

		commentEdit.setOnFocusChangeListener(new InviteFocusChangeListener(this));

	}

	private void readIntentExtras() {
		// Reads the invite id, the creator uid and the expired flag from the "iid", "uid" and
		// "isover" extras, and loads the invite only when a network connection is present.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			inviteId = data.getString("iid");
			creatorUid = data.getString("uid");
			isExpired = data.getBoolean("isover");

			if (Utils.isConnecting(this)) {
				showLoading();
				loadInvite(inviteId);
			}

		}
		// The conversation id is "mt" plus the creator uid, the same id sendChatMessage uses as
		// the recipient, so sent messages go into this conversation.
		chatConversation = EMChatManager.getInstance().getConversation("mt" + creatorUid);
	}

	private void setupAdapters() {
		// The adapter is built with the replies list, and loadReplies pages by that list's size.
		commentAdapter = new InviteCommentAdapter(this, replies);
		listView.setAdapter(commentAdapter);
		fontAdapter = new StringArrayAdapter(this, Constants.fontList);
		fontListView.setDividerHeight(10);
		fontListView.setDividerWidth(10);
		fontListView.setAdapter(fontAdapter);

		fontListView.setOnItemClickListener(new FontSelectListener(this));
	}

	private void bindClickHandlers() {
		headerButtonLayout.setOnClickListener(new ReplyClickListener(this));
		replySendButton.setOnClickListener(new SendMessageClickListener(this));
		replyCancelButton.setOnClickListener(new HideReplyClickListener(this));
		// The no-op listener on the reply box catches taps on the box itself.
		replyBox.setOnClickListener(new NoOpClickListener(this));
	}

	@Override
	public void onResume() {
		// Resetting isFollowing lets openReplyUserInfo navigate again after the user returns from
		// a profile page.
		isPaused = false;
		isFollowing = false;
		savedCount = currentCount;
		audioProgressTask = null;
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		isPaused = true;
		savedCount = currentCount;
		audioProgressTask = null;
		// 停止声音
		if (audioProgressThread != null) {
			audioProgressThread.interrupt();
		}
		// Playback is rewound to the start as well as paused, so the next play click begins from
		// the start; the icon goes back to the speaker image.
		if (mediaPlayer != null && isPlayingAudio) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			isPlayingAudio = false;
			audioIcon.setBackgroundResource(R.drawable.ic_speaker_primary);
		}
	}

	@Override
	protected void onDestroy() {

		isPaused = true;
		savedCount = currentCount;
		commentAdapter.clearComments();
		audioProgressTask = null;
		// 停止声音
		if (audioProgressThread != null) {
			audioProgressThread.interrupt();
		}
		// The player is released only here; onPause just pauses it.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch tests resultCode, so any RESULT_OK result, such as one from the edit screen
		// started with request code 0, reloads the invite.
		switch (resultCode) {
		case RESULT_OK:
			loadInvite(inviteId);
			break;
		case 32973:
			if (resultCode == RESULT_OK) {
				SinaWeiboUtil.getInstance(this, getMainHandler()).authCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}

	/*******************************************
	********************************************
	*        		以下为授权相关方法			+*
	********************************************
	*******************************************/

	/**
	 * 用新浪用户信息更新本地用户的 sina id 和 sina 昵称.
	 */
	final void syncSinaUser() {
		// Does nothing unless sinaUserInfo was filled in and a stored Weibo user exists; the Weibo
		// name is written to both the nickname and the name fields, then saved to the database and
		// to the user state.
		if (sinaUserInfo != null) {
			UserObject userInfo_weibo = UserStateUtil.getInstace(this).getUserInfo_weibo();
			if (userInfo_weibo != null) {
				userInfo_weibo.setSINAID(String.valueOf(sinaUserInfo.getId()));
				userInfo_weibo.setSINANICKNAME(sinaUserInfo.getName());
				userInfo_weibo.setSINANAME(sinaUserInfo.getName());

				// 更新数据库
				DBUtil.getInstace(this).updateUserById(userInfo_weibo.getID(), userInfo_weibo);
				UserStateUtil.getInstace(this).saveUserInfo_weibo(userInfo_weibo);
			}
		}
	}

	/**
	* 用新浪账号授权
	*/
	private void authSina() {
		SinaWeiboUtil sinaUtil = SinaWeiboUtil.getInstance(this, getMainHandler());
		sinaUtil.auth(new WeiboAuthCallback(this));
	}

	/**
	* 如果本地已经保存了新浪的access token, 则直接初始化新浪微博.
	*/
	final void initSinaWeibo3() {
		// Sina Weibo is initialised only when a non-empty access token is already stored in the
		// Weibo preferences.
		if (!TextUtils.isEmpty(
				WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_ACCESS_TOKEN, ""))) {
			SinaWeiboUtil.getInstance(this, getMainHandler()).initSinaWeibo(new WeiboAuthFailureListener(this));
		}
	}

	/**
	* 用本地保存的新浪 token 和 uid 加载微博用户信息.
	*/
	final void bindSinaFromPrefs() {
		// Both values default to an empty string when nothing is stored, and are passed to
		// loadWeiboUser as they are.
		String token = WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
		String accessUid = WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_UID, "");

		loadWeiboUser(token, accessUid);

	}

	/**
	* 绑定新浪或QQ账号
	*/
	final void bindAccount(String sinaId, String screenName, int type) {
		// Type 1 sends the id and nickname as Sina fields and type 2 sends them as QQ fields; any
		// other type posts only uid, type and isbind. The nickname is URI-encoded first.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("type", String.valueOf(type));
		params.put("isbind", "1");
		switch (type) {
		case 1:
			params.put("sinaid", sinaId);
			params.put("sinanickname", Utils.encodeURIComponent(screenName));
			break;
		case 2:
			params.put("qqid", sinaId);
			params.put("qqnickname", Utils.encodeURIComponent(screenName));
			break;
		}
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/userbind", params,
				new BindAccountHandler(this, type));

	}

	/*******************************************
	********************************************
	*        		以下为分享相关方法			+*
	********************************************
	*******************************************/

	/**
	 * 带图片分享到QQ
	 */
	private void shareToQqWithImage(String title, String summary, String imageUrl, String toUrl) {
		// The Tencent instance is kept in a static field of MainActivity and created here only
		// when it is still null, so later shares reuse it.
		if (MainActivity.tencentAuth == null) {
			MainActivity.tencentAuth = Tencent.createInstance("QQ_APP_ID", this);
		}

		qqShareApi = new com.tencent.connect.share.QQShare(this, MainActivity.tencentAuth.getQQToken());
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		// The target link is left out only when shareType is 6; shareType starts at 1.
		if (shareType != 6) {
			params.putString("targetUrl", toUrl);
		}
		ArrayList<String> parameters = new ArrayList<String>();
		parameters.add(imageUrl);
		params.putStringArrayList("imageUrl", parameters);
		shareToQq(params);
	}

	private void shareToQq(final Bundle params) {
		// The share call runs on a new background thread through ShareRunnable.
		new Thread(new ShareRunnable(this, this, params)).start();
	}

	void startRotation(Animation animation, ImageView button) {
		animation.setDuration(200);// 动画时间，单位为毫秒
		animation.setFillAfter(true);// 就是动画结束后控件停留在结束位置上
		animation.setAnimationListener(new InviteToggleAnimationListener(this));
		// The animation that starts is the rotateAnimation field, which rotatePhotoArrow assigns
		// just before this call, so the animation passed in and the one started are the same
		// object.
		button.startAnimation(rotateAnimation);
	}

	final void insertEmoji(String code) {
		// The emoji code is inserted at the selection start, which is the cursor when nothing is
		// selected.
		int index = commentEdit.getSelectionStart();
		Editable mEditable = commentEdit.getText();
		mEditable.insert(index, code);
	}

	final void sendChatMessage(String text) {
		// Builds a text chat message for the invite creator with both users' coordinates, names
		// and avatars, adds it to the local conversation and sends it with no callback.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		TextMessageBody txtBody = new TextMessageBody(text);
		// 设置消息body
		message.addBody(txtBody);
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt("mt" + creatorUid);
		// 设置消息定位坐标
		message.setAttribute("fromLoginLocate", UserStateUtil.getInstace(this).getLocationTemp());
		message.setAttribute("toLoginLocate", inviteDetails.getLASTCOORD());
		// If the date cannot be parsed, the message goes out without a date attribute.
		try {
			message.setAttribute("date", String.valueOf(TimeRender.getDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		message.setAttribute("messageType", "NORMAL");
		// A failure while reading the sender's name or avatar is ignored, so the message is still
		// sent without them.
		try {
			message.setAttribute("fromUserName", UserStateUtil.getInstace(this).getUserInfo().getUSERNAME());
			message.setAttribute("fromUserHead", UserStateUtil.getInstace(this).getUserInfo().getHEADPIC());
		} catch (Exception e) {
		}

		message.setAttribute("toUserName", toUserName);
		message.setAttribute("toUserHead", toUserHead);

		chatConversation.addMessage(message);

		EMChatManager.getInstance().sendMessage(message, null);

		replyBox.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	final void playVoice(String path) {

		// A new player is created on every call, so the isPlaying check on it is always false.
		mediaPlayer = new MediaPlayer();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.reset();
		}
		File file = new File(Constants.VOICE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The path must contain both "voice/" and ".amr", or substring throws; the cache name is
		// the part between them with slashes removed, so ".../voice/a/b.amr" becomes
		// "voiceab.amr".
		String strMsgKey = path.substring(path.indexOf("voice/"), path.indexOf(".amr")).replaceAll("/", "");
		String fileName = strMsgKey + ".amr";
		File filePatch = new File(file, "/" + fileName);

		if (null != path) {
			// A cached file is prepared asynchronously and the prepared and completion listeners
			// take over; without a cached file it is downloaded first, through loadVoiceFile.
			if (filePatch.exists()) {
				String voiceFilePath = filePatch.getPath();
				try {
					mediaPlayer.setDataSource(voiceFilePath);
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					audioProgress.setVisibility(View.GONE);
					Toast.makeText(this, "无法播放语音", Toast.LENGTH_SHORT).show();
					return;
				}
				mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
				mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
			} else {
				loadVoiceFile(path, filePatch);
			}

		}
	}

	private String buildTransaction(final String type) {
		// Example: "webpage" gives "webpage" followed by the current time in milliseconds; a null
		// type gives the bare milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	void deleteReply(int position) {
		RequestParams params = new RequestParams();
		// The position indexes replies directly, with no header offset; InviteSubmitHandler
		// handles the server response.
		params.put("replyid", replies.get(position).getARID());
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/reply/delete", params,
				new InviteSubmitHandler(this));
	}

	private void shareInvite(int type) {
		String weiboLocation = null;
		String weiboLocations = null;

		optionsLayoutA.setVisibility(View.GONE);
		optionsLayoutB.setVisibility(View.GONE);

		// The stored location is split on a comma: the first part is sent as longitude and the
		// second as latitude.
		if (UserStateUtil.getInstace(InviteDetailsActivity.this).getLocationTemp() != null) {
			weiboLocations = UserStateUtil.getInstace(InviteDetailsActivity.this).getLocationTemp();
			String[] locations = weiboLocations.split(",");
			weiboLocation = locations[0].toString();
			weiboLocations = locations[1].toString();
		}

		shareText = titleView.getText() + "," + addressView.getText() + "," + dateView.getText();
		// A summary longer than 80 characters is cut to 80 and followed by "....", so 100
		// characters become 84 before the slogan, the tag and the invite link are added.
		if (shareText.length() > 80) {
			shareText = shareText.substring(0, 80) + "....";
		}

		shareText = shareText + ",谁来陪我,请怒戳右边链接。"
				+ " #陪你看#" + "http://share.example/mt/invite/shareinvite?iid=" + inviteId;
		switch (type) {
		/*********************************SINA WEIBO*************************************/
		case 0:
			// With no stored Weibo token, or an empty one, this starts Sina authorisation instead
			// of posting the status.
			if (UserStateUtil.getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN() == null
					|| UserStateUtil.getInstace(InviteDetailsActivity.this).getUserInfo_weibo()
							.getSINAACCESSTOKEN().equals("")) {
				authSina();
			} else {
				RequestParams params = new RequestParams();
				params.put("access_token",
						UserStateUtil.getInstace(InviteDetailsActivity.this).getUserInfo_weibo()
								.getSINAACCESSTOKEN());
				params.put("status", shareText);
				params.put("longitude", weiboLocation);
				params.put("latitude", weiboLocations);
				SingletonHttpClient.getInstance(InviteDetailsActivity.this)
						.post("https://api.weibo.com/2/statuses/update.json", params,
								new ShareResultHandler(this));
			}
			break;
		/*********************************WECHAT*************************************/
		case 2:
			WXWebpageObject localWXWebpageObjectTimeline = new WXWebpageObject();
			localWXWebpageObjectTimeline.webpageUrl = "http://share.example/mt/invite/shareinvite?iid="
					+ inviteId;
			WXMediaMessage localWXMediaMessageTimeLine = new WXMediaMessage(localWXWebpageObjectTimeline);
			localWXMediaMessageTimeLine.title = "谁来陪我看电影,请怒戳进来!";
			localWXMediaMessageTimeLine.description = "谁来陪我看电影,请怒戳进来!";

			// The thumbnail is the poster's avatar, scaled to 150 by 150, taken only from the
			// loader's cache; if it is not cached yet the share is skipped and a toast asks the
			// user to wait.
			if (picLoader.forView(avatarView).getCachedImage(toUserHead) != null) {
				localWXMediaMessageTimeLine.setThumbImage(Bitmap.createScaledBitmap(
						picLoader.forView(avatarView).getCachedImage(toUserHead), 150, 150, true));

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = localWXMediaMessageTimeLine;
				// Type 2 goes to the WeChat timeline, and type 3 below to a WeChat chat session.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);

			} else {
				Toast.makeText(this, "分享的图片正在获取中.....", Toast.LENGTH_SHORT).show();
			}
			break;

		case 3:
			WXWebpageObject localWXWebpageObjectSession = new WXWebpageObject();
			localWXWebpageObjectSession.webpageUrl = "http://share.example/mt/invite/shareinvite?iid="
					+ inviteId;
			WXMediaMessage localWXMediaMessageSession = new WXMediaMessage(localWXWebpageObjectSession);
			localWXMediaMessageSession.title = "谁来陪我看电影,请怒戳进来!";
			localWXMediaMessageSession.description = "谁来陪我看电影,请怒戳进来!";

			if (picLoader.forView(avatarView).getCachedImage(toUserHead) != null) {
				localWXMediaMessageSession.setThumbImage(Bitmap.createScaledBitmap(
						picLoader.forView(avatarView).getCachedImage(toUserHead), 150, 150, true));
				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = buildTransaction("webpage");
				req1.message = localWXMediaMessageSession;
				req1.scene = SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq(req1);
			} else {

				Toast.makeText(this, "分享的图片正在获取中.....", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			/*********************************QQ*************************************/
			shareToQqWithImage("谁来陪我看电影,请怒戳进来!", "谁来陪我看电影,请怒戳进来!", toUserHead,
					"http://share.example/mt/invite/shareinvite?iid=" + inviteId);
			break;
		}

		// Each share type clears the menu flag; the click handler also calls hideShareMenu
		// afterwards.
		isShareMenuOpen = false;
	}

	/*******************************************
	********************************************
	*     	以下是一些UI工具方法.			+*
	********************************************
	*******************************************/

	final void hideLoading() {
		// Does nothing if showLoading has never created the loading view.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}

	}

	// 旋转photo arrow的方法
	private void rotatePhotoArrow() {
		// isPhotoOpen picks the direction: closed rotates the arrow from 0 to 90 degrees about its
		// centre, open rotates it back; the flag itself is flipped by the animation listener, not
		// here.
		if (!isPhotoOpen) {
			rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		}

		startRotation(rotateAnimation, photoArrow);
	}

	private void hideShareMenu() {
		optionsLayoutA.setVisibility(View.GONE);
		optionsLayoutB.setVisibility(View.GONE);
		// The views are hidden first, then the slide-out animation is started on the hidden panel,
		// and the listener is attached after the animation has started.
		slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.activity_push_bottom_out);
		optionsLayoutB.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new InviteHideAnimationListener(this));
	}

	private void onJoinClick() {
		// Does nothing without a network connection.
		if (Utils.isConnecting(this)) {
			String ownerPhone =  UserStateUtil.getInstace(this).getUserInfo().getPHONE();
			// A user who is not the owner must have a non-empty phone number, or only the
			// bind-phone hint is shown.
			if (!ownerUid.equals(String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()))) {
				
				
				if (ownerPhone != null && !ownerPhone.equals("")) {
					//手机号非空 
					phoneHintLayout.setVisibility(View.GONE);
					// When the invite asks for the other sex and is not "不限", the user only gets a
					// toast and is not signed up; otherwise they either open the reply box to sign
					// up or, if already signed up, get the cancel dialog.
					if (!UserStateUtil.getInstace(this).getUserInfo().getSEX().equals(sexView.getText())
							&& !sexView.getText().equals("不限")) {
						if (UserStateUtil.getInstace(this).getUserInfo().getSEX().equals("男")
								&& sexView.getText().toString().equals("女")) {
							Toast.makeText(this, "卤煮要约妹纸啦~", Toast.LENGTH_SHORT).show();
						}
						if (UserStateUtil.getInstace(this).getUserInfo().getSEX().equals("女")
								&& sexView.getText().toString().equals("男")) {
							Toast.makeText(this, "卤煮要约汉字拉~", Toast.LENGTH_SHORT).show();
						}

					} else {

						if (!isExpired) {

							if (!isSignedUp) {
								showReplyBox();
								focusReplyInput();
								MobclickAgent.onEvent(this, "100032");
							} else {
								MobclickAgent.onEvent(this, "10009");
								showCancelSignupDialog();
							}

						} else {
							Toast.makeText(this, "对不起,该活动已经结束。", Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					phoneHintLayout.setVisibility(View.VISIBLE);
				}
			} else {// 先要将未读申请数清零
				// The owner goes to the applicant list instead, and first the unread count is
				// saved as unreadCount - unreadCount, which is zero for any count, for example 5 -
				// 5.
				MobclickAgent.onEvent(this, "10010");
				int unreadCount = UserStateUtil.getInstace(this)
						.getInviteUnreadCount(UserStateUtil.getInstace(this).getUserInfo().getID());
				UserStateUtil.getInstace(this).saveInviteUnreadCount(unreadCount - unreadCount,
						UserStateUtil.getInstace(this).getUserInfo().getID());
				// Marks this invite and creator pair as opened by the owner in shared preferences.
				prefsUtil.save("is_go" + inviteId + creatorUid, true);
				openApplyList();
			}

		}
	}

	// 取消报名确认框
	private void showCancelSignupDialog() {
		SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		pDialog.setTitleText("提示");
		pDialog.setContentText("确定取消报名吗?");
		pDialog.setCancelText("取消");
		pDialog.setConfirmText("确定");
		pDialog.showCancelButton(true);
		// The dismiss and the cancel-signup request are both left to these listener objects.
		pDialog.setCancelClickListener(new InviteDismissDialogListener(this));
		pDialog.setConfirmClickListener(new InviteCancelClickListener(this));

		pDialog.show();
	}

	// 关闭约会确认框
	private void showCloseDialog() {
		SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		pDialog.setTitleText("提示");
		pDialog.setContentText("确认关闭约会吗？");
		pDialog.setCancelText("取消");
		pDialog.setConfirmText("确定");
		pDialog.showCancelButton(true);
		pDialog.setCancelClickListener(new InviteCloseDialogListener(this));
		pDialog.setConfirmClickListener(new InviteConfirmClickListener(this));

		pDialog.show();
	}

	// 显示回复框
	private void showReplyBox() {
		replyBox.setVisibility(View.VISIBLE);
		replyBoxVisible = true;
	}

	private void focusReplyInput() {
		replyInput.requestFocus();
		// toggleSoftInput shows the keyboard if it is hidden, and hides it if it is already
		// showing.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		// The loading view is created and added to the container only once; later calls reuse it
		// and show state 1.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void openLocation() {
		// Fast double taps are ignored, so a double tap does not open the map twice.
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(this, LocationActivity.class);
			intent.putExtra("vendor", inviteDetails.getVENDOR());
			// The map is opened in view mode 2, with the invite's coordinates, place name,
			// address, vendor and cinema id.
			intent.putExtra("viewMode", 2);
			intent.putExtra("locations", inviteDetails.getCOORD());
			intent.putExtra("name", inviteDetails.getINVITEPLACE());
			intent.putExtra("address", inviteDetails.getADDRESS());
			intent.putExtra("cinemaid", String.valueOf(inviteDetails.getCID()));
			startActivity(intent);
		}

	}

	private void hideReplyBox() {
		replyBox.setVisibility(View.GONE);
		replyBoxVisible = false;
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*******************************************
	********************************************
	*     	以下是一些通用数据处理方法.		+*
	********************************************
	*******************************************/

	/**
	 * 发布前检查能否发布
	 */
	public void checkPublishInvite() {
		RequestParams params = new RequestParams();
		// Sends only the current user's id; CheckInviteHandler acts on the answer.
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/publishcheck", params,
				new CheckInviteHandler(this));
	}

	/**
	 * 删除回复确认框
	 */
	public void confirmDeleteReply(final int position) {
		SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		pDialog.setTitleText("提示");
		pDialog.setContentText("你真的真的真的要删除嘛!!!");
		pDialog.setCancelText("取消");
		pDialog.setConfirmText("删除");
		pDialog.showCancelButton(true);
		pDialog.setCancelClickListener(new InviteDialogDismissListener(this));
		// The row position is handed to the confirm listener, which can delete that reply through
		// deleteReply.
		pDialog.setConfirmClickListener(new InviteDeleteConfirmListener(this, position));
		pDialog.show();
	}

	/**
	 * 发布回复
	 */
	public void postReply(String content) {
		RequestParams params = new RequestParams();
		// rid and touserid come from the last reply chosen by replyTo or onItemClick; the content
		// is trimmed and URI-encoded before it is sent.
		params.put("iid", inviteId);
		params.put("rid", replyId);
		params.put("fromuserid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("touserid", replyToUid);
		params.put("content", Utils.encodeURIComponent(content.trim()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/reply/add", params,
				new InviteCommentHandler(this));
	}

	/**
	 * 下载声音文件
	 */
	public void loadVoiceFile(String path, final File fileName) {
		// The file is downloaded to the given cache location, and VoiceFileCallback takes over
		// once it arrives.
		picLoader.download(path, fileName, new VoiceFileCallback(this, fileName));
	}

	/**
	 * 约伴
	 */
	public void joinInvite(String inviteId, String atUsers) {
		// The loading overlay is shown before the request; InviteEnrollHandler gets the invite id
		// with the response.
		showLoading();
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("flag", atUsers);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/joininvite", params,
				new InviteEnrollHandler(this, inviteId));
	}

	/**
	 * 打开回复者或被回复者的用户页
	 */
	public void openReplyUserInfo(boolean isReplyTo, int position) {
		// isFollowing blocks further navigation until onResume clears it, so quick repeated taps
		// open only one profile page.
		if (!isFollowing) {
			isFollowing = true;
			String uid = null;
			int userType = 0;
			// A true isReplyTo opens the reply's FROM user and a false one opens its TO user.
			if (isReplyTo) {
				uid = String.valueOf(replies.get(position).getFROMUSERID());
				userType = replies.get(position).getFROMUSERTYPE();
			} else {
				uid = String.valueOf(replies.get(position).getTOUSERID());
				userType = replies.get(position).getTOUSERTYPE();
			}
			Utils.goToUserInfoActivity(InviteDetailsActivity.this, userType, uid);

		}
	}

	/**
	 * 关闭约会
	 */
	public void closeInvite() {
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/close", params,
				new InviteCloseHandler(this));
	}

	/**
	 * 点击回复功能
	 */
	public void replyTo(int position) {
		// Unlike onItemClick, this indexes replies with the position as given.
		replyToUid = String.valueOf(replies.get(position).getUID());
		replyId = String.valueOf(replies.get(position).getARID());
		replyInput.setHint("回复:" + replies.get(position).getFROMUSERNAME());
		focusReplyInput();
		replyInput.setFocusable(true);
		replyInput.setFocusableInTouchMode(true);
		replyInput.requestFocus();
	}

	/**
	 * 加载约会详情
	 */
	public void loadInvite(String inviteId) {
		// The id is stored so that a refresh or an OK activity result can reload the same invite.
		this.inviteId = inviteId;
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/inviteinfo", params,
				new InviteDetailsLoadHandler(this));
	}

	/*******************************************
	********************************************
	*    	以下是获取第三方用户信息的方法.	+*
	********************************************
	*******************************************/

	/**
	 * 加载微博用户详情
	 */
	public void loadWeiboUser(String token, String uid) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", token);
		// This is a GET with the uid and the token as query parameters; WeiboUserInfoHandler4
		// handles the reply.
		SingletonHttpClient.getInstance(this).get("https://api.weibo.com/2/users/show.json", params,
				new WeiboUserInfoHandler4(this));
	}

	/**
	 * 进入报名列表
	 */
	public void openApplyList() {
		// A fast double tap is ignored, so the list opens once.
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(this, MyInviteApply.class);
			intent.putExtra("iid", inviteId);
			startActivity(intent);
		}
	}

	/*******************************************
	********************************************
	*       	以下是一些handler工具方法.		+*
	********************************************
	*******************************************/

	/**
	 * 获取主线程handler
	 * 
	 * @return
	 */
	public Handler getMainHandler() {
		// Created lazily with no looper argument, so it is bound to the looper of the thread that
		// first calls this.
		if (mainHandler == null) {
			mainHandler = new Handler();
		}
		return mainHandler;
	}

	/*******************************************
	********************************************
	*     	以下是View所属的监听器方法.		+*
	********************************************
	*******************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_invite_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every case but the fall-through to default reports the item as consumed.
		boolean consumed = true;
		switch (item.getItemId()) {
		case R.id.action_report:
			reportInvite();
			break;
		case R.id.action_edit:
			// Editing needs an invite that has not expired and a network connection; the edit
			// screen is started for a result, and RESULT_OK reloads the invite.
			if (!isExpired) {
				if (Utils.isConnecting(this)) {
					Intent toEdit = new Intent(this, EditInvateActivity.class);
					toEdit.putExtra("iid", inviteId);
					toEdit.putExtra("uid", ownerUid);
					toEdit.putExtra("title", titleView.getTextWithEmoji(this));
					toEdit.putExtra("content", contentView.getTextWithEmoji(this));
					startActivityForResult(toEdit, 0);
				}
			} else {
				Toast.makeText(this, "对不起,该约会已过期", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.action_close:
			showCloseDialog();
			break;
		case R.id.action_share:
			// There is no break after this case, so the share item also reaches the default branch
			// and its result comes from the parent class.
			if (!this.isShareMenuOpen) {
				this.isShareMenuOpen = true;
				optionsLayoutA.setVisibility(View.VISIBLE);
				optionsLayoutB.setVisibility(View.VISIBLE);
				slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.activity_push_bottom_in);
				optionsLayoutB.startAnimation(slideAnimation);
			}
			// 继续交给父类处理

		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem edit = menu.findItem(R.id.action_edit);
		MenuItem close = menu.findItem(R.id.action_close);
		MenuItem report = menu.findItem(R.id.action_report);
		// Edit and close are shown only to the owner.
		if (isOwner) {
			edit.setVisible(true);
			close.setVisible(true);
		} else {
			edit.setVisible(false);
			close.setVisible(false);
		}

		// Reporting is hidden when the creator is the current user.
		if (creatorUid.equals(String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()))) {
			report.setVisible(false);
		} else {
			report.setVisible(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	// 举报确认框
	public void reportInvite() {
		SweetAlertDialog sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		sweetDialog.setTitleText("提示");
		sweetDialog.setContentText("您确定要举报该勾搭吗？");
		sweetDialog.setCancelText("取消");
		sweetDialog.setConfirmText("举报");
		sweetDialog.showCancelButton(true);
		// Both the dismiss and the report request are left to these listener objects.
		sweetDialog.setCancelClickListener(new DismissClickListener3(this));
		sweetDialog.setConfirmClickListener(new ReportClickListener2(this));
		sweetDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.physical_send:
		case R.id.emoji_layout:
			// Empty text only shows a toast; otherwise the reply is posted, the keyboard is hidden
			// and the reply box closes. The send text and the emoji area both take this path.
			if (null == commentEdit.getTextWithEmoji(this).toString()
					|| "".equals(commentEdit.getTextWithEmoji(this).toString())) {
				Toast.makeText(this, "说点什么呗", Toast.LENGTH_SHORT).show();
			} else {
				MobclickAgent.onEvent(this, "4_1_5Tab_Dating_WriteDatingReview");
				postReply(commentEdit.getTextWithEmoji(this).toString());
				hideKeyboard();
				replyBox.setVisibility(View.GONE);
				replyBoxVisible = false;
			}
			break;
		case R.id.invite_details_photo_layout:
		case R.id.invite_details_photo:
			rotatePhotoArrow();
			break;
		case R.id.emoji_editeText:
			// Tapping the comment field hides the detail scroll view, marks the photo panel closed
			// and brings up the keyboard.
			detailScrollView.setVisibility(View.GONE);
			isPhotoOpen = false;
			focusReplyInput();
			break;
		case R.id.share_cancel_btn:
		case R.id.share_menu_top:
			hideShareMenu();
			isShareMenuOpen = false;
			break;
		case R.id.invite_details_audio_layout:
		case R.id.invite_details_audio_icon:
			// mediaPlayer must already exist from playVoice before this runs. Playing starts the
			// player and a new countdown thread; pausing rewinds to zero and stops the current
			// countdown task.
			if (!isPlayingAudio) {
				audioHandler.sendEmptyMessage(14);
				isPlayingAudio = true;
				audioIcon.setBackgroundResource(R.drawable.ic_pause_primary);
				mediaPlayer.start();
				audioProgressTask = new CountdownRunnable(this);
				audioProgressThread = new Thread(audioProgressTask);
				audioProgressThread.start();

			} else {
				audioHandler.sendEmptyMessage(14);
				isPlayingAudio = false;
				audioIcon.setBackgroundResource(R.drawable.ic_speaker_primary);
				mediaPlayer.pause();
				mediaPlayer.seekTo(0);
				audioProgressTask.stop();
			}
			break;
		case R.id.share_weibo_btn:
			// Share type codes: 0 is Weibo, 3 a WeChat chat, 2 the WeChat timeline and 4 QQ.
			shareInvite(0);
			hideShareMenu();

			break;
		case R.id.share_wechat_btn:
			shareInvite(3);
			hideShareMenu();

			break;
		case R.id.share_wechat_moments_btn:
			shareInvite(2);
			hideShareMenu();

			break;
		case R.id.share_qq_btn:
			shareInvite(4);
			hideShareMenu();

			break;
		case R.id.phone_bind:
			// The bind screen is guarded against double taps, while the hint is hidden on every
			// tap.
			if (!Utils.isFastDoubleClick()) {
				Intent toBind = new Intent(this, BindPhoneActivity.class);
				toBind.putExtra("fromActivity", "InviteDetailsActivity");
				startActivity(toBind);
			}
			phoneHintLayout.setVisibility(View.GONE);
			break;
		case R.id.phone_cancel:
			phoneHintLayout.setVisibility(View.GONE);
			break;
		case R.id.choose_partner_author_avatar:
			Utils.goToUserInfoActivity(this, inviteDetails.getUSERTYPE(),
					String.valueOf(inviteDetails.getUID()));
			break;
		case R.id.invite_details_join_who_layout:
			// 设置报名提示
			replyInput.setHint("报名不说点什么,可能勾搭成？\n\n (若被选为勾搭对象, 你的手机号将显示给对方. 同时你也将获得对方的手机号.)");
			// 活动过期后不可以报名
			if (isExpired
					&& !ownerUid.equals(String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()))) {
				Toast.makeText(this, "对不起,该活动已经结束啦", Toast.LENGTH_SHORT).show();
			} else {
				onJoinClick();
			}
			break;
		case R.id.invite_details_join_count:
			openApplyList();
			break;

		}

	}

	@Override
	public void onRefresh() {
		// Without a connection the spinner is stopped at once, since no request is made.
		if (Utils.isConnecting(this)) {
			loadInvite(inviteId);
		} else {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onLoadMore() {
		if (Utils.isConnecting(this)) {
			loadReplies();
		}

	}

	public void loadReplies() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		// Paging starts at the number of replies already loaded and asks for 6 more, so with 12
		// loaded the request is start 12, rows 6.
		params.put("start", String.valueOf(replies.size()));
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/reply/list", params,
				new CommentsLoadMoreHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions 0 and 1 are not replies, so position 2 maps to reply 0 and position 3 to
		// reply 1.
		if (position > 1) {
			replyToUid = String.valueOf(replies.get(position - 2).getUID());
			replyId = String.valueOf(replies.get(position - 2).getARID());
			replyInput.setHint("回复:" + replies.get(position - 2).getFROMUSERNAME());
			replyInput.setFocusable(true);
			replyInput.setFocusableInTouchMode(true);
			replyInput.requestFocus();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press closes the reply box if it is open, and otherwise finishes with the
		// custom transition; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!replyBoxVisible) {
				finish();
				overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
			} else {
				hideReplyBox();
			}
		}
		return false;
	}

}
