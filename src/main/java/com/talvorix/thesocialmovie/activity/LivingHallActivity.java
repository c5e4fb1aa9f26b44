package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ProgramListAdapter;
import com.talvorix.thesocialmovie.adapter.ViewPagerAdapter;
import com.talvorix.thesocialmovie.fragment.HallChatFragment;
import com.talvorix.thesocialmovie.fragment.LivingHallMembersFragment;
import com.talvorix.thesocialmovie.fragment.ProgramFragment;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.ProgramObject;
import com.talvorix.thesocialmovie.pojo.RoomInfo;
import com.talvorix.thesocialmovie.pojo.RoomObjectList;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 官方大厅：所有人按节目单一起看一部接一部的影片。上方是播放器（弹幕、音量、节目单、分享），下方是
 * 聊天 (HallChatFragment)、在线成员 (LivingHallMembersFragment) 和节目单 (ProgramFragment) 三页；
 * 横屏时只留播放器，底部可以发弹幕。
 * <p>
 * Opened after a successful /mt/newshowroom/join with the extras ROOMID (always), "isNewType "
 * (the room chats in a chat room rather than a chat group) and, when the opener has them,
 * VIDEOURL, GROUPID (the chat room's id), STATUS, OWNER and ISFIRSTJOIN. The hall itself is then
 * loaded from the server (/mt/newshowroom/roominfo through RoomListResponseHandler, message 4 or 5
 * of eventHandler), its members (/mt/newshowroom/userlist) and its programs
 * (/mt/newshowroom/movielist). Chat runs through the chat room whose id is the group id: text
 * messages come in as danmaku and chat rows; notices carry the attribute "type": 1 joined (with
 * "num", the member count), 2 left, 3 removed by the owner ("uid" the one removed), 4 magic
 * emoji, 5 the program started, 6 all programs played, 7 the next program started, 8 the program
 * ended. The owner removes members (/mt/newshowroom/kick and notice 3); a member leaves from the
 * members page (/mt/newshowroom/leave). Leaving returns RESULT_OK with isQuit, so the live list
 * reloads.
 */
public class LivingHallActivity extends BaseActivity2 implements View.OnClickListener, EMEventListener,
		AdapterView.OnItemClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

	/** Buffering reports the bandwidth in kbit/s; SpeedDisplayTask takes bytes per second. */
	private static final int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

	// ---------- 大厅 ----------
	String roomId;
	long groupId;
	int owner;
	boolean newType;
	boolean isFirstJoin;
	RoomObjectList roomInfoResponse;
	/** 1 waiting for the next program, 2 playing, 3 ended. */
	int roomStatus = 1;
	/** The server's film status: 1 playing, 2 waiting, 3 all played. */
	int filmStatus;
	private double speakInterval;
	/** False while the speaking interval runs (FlagResetTimer sets it back). */
	boolean isLoading = true;
	final List<GroupMember> memberList = new ArrayList<GroupMember>();
	private int memberCount;
	final List<ProgramObject> programs = new ArrayList<ProgramObject>();
	int currentProgramIndex;
	ProgramListAdapter programAdapter;

	// ---------- 播放 ----------
	VideoView videoView;
	String videoPath;
	PlayerState2 playerState = PlayerState2.PLAYER_IDLE;
	final Object playerLock = new Object();
	Handler playerHandler;
	AudioManager audioManager;
	int volume;
	/** The link speed shown while the player buffers (SpeedTimer). */
	CountDownTimer speakTimer;
	private CountDownTimer timeoutTimer;

	// ---------- 消息 ----------
	final Handler eventHandler = new LivingHallMessageHandler(this);
	/** Weibo binding and the sharing of the hall (ShareHandler3). */
	final Handler uiHandler = new ShareHandler3(this);
	private ChatRoomChangeListener2 chatRoomListener;
	private GroupRemoveListener2 groupListener;
	private ConnectionChangeReceiver connectionReceiver;
	SweetAlertDialog alertDialog;

	// ---------- 页面 ----------
	HallChatFragment chatFragment;
	LivingHallMembersFragment memberFragment;
	ProgramFragment filmFragment;
	private TextView chatTab;
	TextView memberTab;
	private TextView programTab;
	private View tabsLayout;
	private View pagesLayout;

	// ---------- 播放器上的视图 ----------
	View contentView;
	private View playerLayout;
	DanmakuView danmakuView;
	private int danmakuCount;
	private View waitingLayout;
	private SimpleDraweeView waitingCover;
	private TextView waitingName;
	private TextView waitingTime;
	private TextView titleText;
	TextView onlineText;
	private TextView programText;
	private View programButton;
	private ListView programMenu;
	ImageView volumeButton;
	private SeekBar volumeBar;
	View landscapeLockButton;
	private boolean orientationLocked;
	View magicLayer;
	ImageView magicImage;
	AnimationDrawable magicAnimation;
	boolean isSpeaking;
	TextView hintOverlay;
	private View landscapeInput;
	EditText messageInput;
	View inputHintView;
	View emojiPanel;
	ViewPager bannerPager;
	private final List<ImageView> emojiIndicators = new ArrayList<ImageView>();
	private View loadingLayout;

	// ---------- 横竖屏 ----------
	private OrientationListener2 orientationListener;
	boolean landscape;
	boolean rotating;
	boolean pendingLandscape;
	boolean pendingPortrait;

	// ---------- 分享 ----------
	private View shareLayout;
	private ImageView shareBackground;
	View blurOverlay;
	ContentLoadingProgressBar blurProgress;
	SimpleDraweeView avatarImage;
	EditText titleInput;
	EditText descriptionInput;
	private final Bitmap[] blurredBitmaps = new Bitmap[2];
	AQuery shareHelper;
	Bitmap screenBitmap;
	IWXAPI weixinApi;
	UserInfoWeibo weiboUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_living_hall);
		readExtras();
		initViews();
		initPlayer();
		initPages();
		initListeners();
		registerChat();
		connectionReceiver = new ConnectionChangeReceiver(this);
		registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		shareHelper = new AQuery(this);
		weixinApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
		weixinApi.registerApp("WECHAT_APP_ID");
		applyOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		updateProgramUi();
		requestRoomInfo();
	}

	private void readExtras() {
		Intent intent = getIntent();
		roomId = intent.getStringExtra("ROOMID");
		groupId = intent.getLongExtra("GROUPID", 0);
		videoPath = intent.getStringExtra("VIDEOURL");
		owner = intent.getIntExtra("OWNER", 0);
		newType = intent.getBooleanExtra("isNewType ", true);
		// Openers that only know the room come from a fresh join.
		isFirstJoin = intent.getBooleanExtra("ISFIRSTJOIN", true);
		// A hall already playing starts only once its programs are known.
		roomStatus = intent.getIntExtra("STATUS", 1) == 3 ? 3 : 1;
	}

	private void initViews() {
		contentView = findViewById(R.id.hall_content);
		playerLayout = findViewById(R.id.hall_player_layout);
		videoView = (VideoView) findViewById(R.id.hall_video);
		danmakuView = (DanmakuView) findViewById(R.id.hall_danmaku);
		waitingLayout = findViewById(R.id.hall_waiting_layout);
		waitingCover = (SimpleDraweeView) findViewById(R.id.hall_waiting_cover);
		waitingName = (TextView) findViewById(R.id.hall_waiting_name);
		waitingTime = (TextView) findViewById(R.id.hall_waiting_time);
		titleText = (TextView) findViewById(R.id.hall_title);
		onlineText = (TextView) findViewById(R.id.hall_online);
		programText = (TextView) findViewById(R.id.hall_program_text);
		programButton = findViewById(R.id.hall_program_button);
		programMenu = (ListView) findViewById(R.id.hall_program_menu);
		volumeButton = (ImageView) findViewById(R.id.hall_volume_button);
		volumeBar = (SeekBar) findViewById(R.id.hall_volume_bar);
		landscapeLockButton = findViewById(R.id.hall_lock);
		magicLayer = findViewById(R.id.hall_magic_layer);
		magicImage = (ImageView) findViewById(R.id.hall_magic_image);
		hintOverlay = (TextView) findViewById(R.id.hall_hint);
		landscapeInput = findViewById(R.id.hall_landscape_input);
		messageInput = (EditText) findViewById(R.id.hall_input);
		inputHintView = findViewById(R.id.hall_input_hint);
		emojiPanel = findViewById(R.id.hall_emoji_panel);
		bannerPager = (ViewPager) findViewById(R.id.hall_emoji_pager);
		loadingLayout = findViewById(R.id.hall_loading);
		tabsLayout = findViewById(R.id.hall_tabs);
		pagesLayout = findViewById(R.id.hall_pages);
		chatTab = (TextView) findViewById(R.id.hall_tab_chat);
		memberTab = (TextView) findViewById(R.id.hall_tab_members);
		programTab = (TextView) findViewById(R.id.hall_tab_programs);
		shareLayout = findViewById(R.id.hall_share_layout);
		shareBackground = (ImageView) findViewById(R.id.hall_share_background);
		blurOverlay = findViewById(R.id.hall_blur_overlay);
		blurProgress = (ContentLoadingProgressBar) findViewById(R.id.hall_blur_progress);
		avatarImage = (SimpleDraweeView) findViewById(R.id.hall_share_cover);
		// The share runnables read the cover's address from this tag.
		avatarImage.setTag("");
		titleInput = (EditText) findViewById(R.id.hall_share_title);
		descriptionInput = (EditText) findViewById(R.id.hall_share_desc);

		programAdapter = new ProgramListAdapter(this, programs);
		programMenu.setAdapter(programAdapter);

		alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
				.setConfirmText("确定").setConfirmClickListener(new DismissClickListener4(this));
		alertDialog.setCancelable(false);

		// 弹幕
		danmakuView.setCallback(new DanmakuCallbackAdapter(this));
		danmakuView.prepare(new DanmakuCacheFactory(this));

		// 音量
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(volume);
	}

	private void initPlayer() {
		LivingScreens.listenToPlayer(videoView, this);
		// Messages are only sent while the player is idle, so PlayerHandler2 never waits on
		// playerLock here, and the video view is only touched from the main thread.
		playerHandler = new PlayerHandler2(this, Looper.getMainLooper());
	}

	/** The three pages share one container; a tab shows its page and hides the others. */
	private void initPages() {
		chatFragment = new HallChatFragment();
		memberFragment = new LivingHallMembersFragment();
		filmFragment = new ProgramFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.hall_pages, chatFragment)
				.add(R.id.hall_pages, memberFragment).add(R.id.hall_pages, filmFragment)
				.hide(memberFragment).hide(filmFragment).commit();
		selectTab(0);
	}

	private void initListeners() {
		playerLayout.setOnClickListener(this);
		findViewById(R.id.hall_back).setOnClickListener(this);
		findViewById(R.id.hall_share).setOnClickListener(this);
		findViewById(R.id.hall_fullscreen).setOnClickListener(this);
		findViewById(R.id.hall_emoji_toggle).setOnClickListener(this);
		findViewById(R.id.hall_share_wechat).setOnClickListener(this);
		findViewById(R.id.hall_share_moments).setOnClickListener(this);
		findViewById(R.id.hall_share_weibo).setOnClickListener(this);
		findViewById(R.id.hall_share_friends).setOnClickListener(this);
		findViewById(R.id.hall_share_close).setOnClickListener(this);
		programButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		landscapeLockButton.setOnClickListener(this);
		chatTab.setOnClickListener(this);
		memberTab.setOnClickListener(this);
		programTab.setOnClickListener(this);
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener2(this));
		messageInput.setOnEditorActionListener(new SendMessageEditorListener(this));
		messageInput.setOnFocusChangeListener(new FocusHideListener2(this));
		orientationListener = new OrientationListener2(this, this);
	}

	/**
	 * Hall events come from the chat room (destroyed, a member kicked) and, for halls still on a
	 * chat group, from the group (removed, dissolved); messages from the event listener.
	 */
	private void registerChat() {
		chatRoomListener = new ChatRoomChangeListener2(this);
		groupListener = new GroupRemoveListener2(this);
		LivingScreens.registerChat(this, chatRoomListener, groupListener);
	}

	// ======================================================================================
	// 大厅信息
	// ======================================================================================

	private void requestRoomInfo() {
		runOnUiThread(new HallUpdateTask(this));
		LivingScreens.requestRoomInfo(this, getMyId(), roomId, new RoomListResponseHandler(this));
	}

	/**
	 * Applies the hall loaded into roomInfoResponse (message 4): its chat room, owner, film address,
	 * cover and member count; then the chat list, the members and the programs.
	 */
	final void loadRoomInfo() {
		runOnUiThread(new HallRefreshTask(this));
		RoomInfo info = roomInfoResponse.getRoominfo();
		if (info == null) {
			alert("此房间不存在或已经被解散，去看看别的直播吧！", false);
			return;
		}
		groupId = info.getGROUPID();
		owner = info.getOWNER();
		newType = info.getCHATTYPE() != 1;
		speakInterval = info.getSPEAKINTERVAL();
		filmStatus = info.getFILMSTATUS();
		if (!TextUtils.isEmpty(info.getPLAYURL())) {
			videoPath = info.getPLAYURL();
		}
		String name = TextUtils.isEmpty(info.getROOMNAME()) ? info.getNAME() : info.getROOMNAME();
		titleText.setText(name);
		titleInput.setText(name);
		descriptionInput.setText(info.getDES());
		String cover = TextUtils.isEmpty(info.getROOMPIC()) ? info.getHPHOTO() : info.getROOMPIC();
		cover = cover == null ? "" : cover;
		avatarImage.setTag(cover);
		avatarImage.setImageURI(Uri.parse(cover));
		updateMemberCount(info.getUSERCOUNT());
		memberFragment.setDescription(info.getDES());
		chatFragment.loadAdapter();
		loadMembers(0, false);
		filmFragment.loadPrograms();
		loadPrograms();
	}

	/** The hall's own copy of the programs, for the landscape menu and the program notices. */
	private void loadPrograms() {
		RequestParams params = new RequestParams();
		params.put("roomid", roomId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/movielist",
				params, new HallProgramListHandler(this));
	}

	/** The current program is the one playing, else the first still to play. */
	final void showPrograms(List<ProgramObject> list) {
		synchronized (programs) {
			programs.clear();
			programs.addAll(list);
			currentProgramIndex = 0;
			for (int i = programs.size() - 1; i >= 0; i--) {
				if (programs.get(i).getSTATUS() == 1 || programs.get(i).getSTATUS() == 2) {
					currentProgramIndex = i;
				}
				if (programs.get(i).getSTATUS() == 1) {
					break;
				}
			}
		}
		programAdapter.notifyDataSetChanged();
		if (!programs.isEmpty()) {
			startProgramPlayback(this, programs.get(currentProgramIndex).getNAME(),
					programs.get(currentProgramIndex).getHPHOTO(),
					programs.get(currentProgramIndex).getFILMBEGINTIME());
		}
		updateFilmStatus();
	}

	public void loadMembers(int start, boolean loadMore) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(getMyId()));
		params.put("roomid", roomId);
		params.put("start", String.valueOf(start));
		params.put("rows", "20");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/userlist",
				params, new GroupMemberListHandler(this, loadMore));
	}

	public List<GroupMember> getMembers() {
		return memberList;
	}

	final void updateMemberCount(int count) {
		memberCount = count;
		memberTab.setText("在线成员(" + count + ")");
	}

	public String getRoomId() {
		return roomId;
	}

	public long getGroupId() {
		return groupId;
	}

	public int getOwner() {
		return owner;
	}

	public boolean isOwner() {
		return owner == getMyId();
	}

	public boolean isHost() {
		return isOwner();
	}

	public String getRoomDescription() {
		return roomInfoResponse == null || roomInfoResponse.getRoominfo() == null ? ""
				: roomInfoResponse.getRoominfo().getDES();
	}

	public boolean isNewType() {
		return newType;
	}

	private int getMyId() {
		return UserStateUtil.getInstace(this).getUserInfo().getID();
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	// ======================================================================================
	// 节目
	// ======================================================================================

	public List<ProgramObject> getPrograms() {
		return programs;
	}

	public int getCurrentProgramIndex() {
		return currentProgramIndex;
	}

	public boolean isRoomActive() {
		return roomStatus == 2;
	}

	final boolean isPlayerActive() {
		return roomStatus == 2;
	}

	public void setFilmStatus(int status) {
		filmStatus = status;
	}

	/** The server's film status decides whether the hall plays or waits for the next program. */
	public void updateFilmStatus() {
		if (filmStatus == 1) {
			roomStatus = 2;
		} else if (filmStatus == 2) {
			roomStatus = 1;
		} else if (filmStatus == 3) {
			roomStatus = 3;
		}
		updateProgramUi();
	}

	/** Shows the hall's status: playing, waiting for the next program, or all played. */
	final void updateProgramUi() {
		String name = programs.isEmpty() ? "" : programs.get(currentProgramIndex).getNAME();
		switch (roomStatus) {
		case 2:
			waitingLayout.setVisibility(View.GONE);
			programText.setText(name.length() == 0 ? "" : "正在播放：" + name);
			playVideo();
			break;
		case 3:
			stopPlayer();
			waitingLayout.setVisibility(View.VISIBLE);
			waitingName.setText("本场放映已结束");
			waitingTime.setText("");
			programText.setText("");
			break;
		default:
			stopPlayer();
			waitingLayout.setVisibility(View.VISIBLE);
			programText.setText(name.length() == 0 ? "" : "即将播放：" + name);
			break;
		}
	}

	/** The waiting screen of a program: its name, its start and its poster, blurred. */
	private void showProgram(String name, String photo, String beginTime) {
		waitingName.setText(name);
		waitingTime.setText(TextUtils.isEmpty(beginTime) ? "" : beginTime + " 开播");
		if (!TextUtils.isEmpty(photo)) {
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photo))
					.setPostprocessor(new BlurPostprocessor4(this)).build();
			waitingCover.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
					.setOldController(waitingCover.getController()).build());
		}
	}

	static void startProgramPlayback(LivingHallActivity activity, String name, String photo, String beginTime) {
		activity.showProgram(name, photo, beginTime);
	}

	/** Starts the player on the hall's film, unless it already plays or is about to. */
	private void playVideo() {
		if (!TextUtils.isEmpty(videoPath) && playerState == PlayerState2.PLAYER_IDLE
				&& !playerHandler.hasMessages(0)) {
			playerHandler.sendEmptyMessage(0);
		}
	}

	final void stopPlayer() {
		playerHandler.removeMessages(0);
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		if (speakTimer != null) {
			speakTimer.cancel();
			speakTimer = null;
		}
		if (playerState != PlayerState2.PLAYER_IDLE) {
			videoView.stopPlayback();
		}
		playerState = PlayerState2.PLAYER_IDLE;
		synchronized (playerLock) {
			playerLock.notifyAll();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		playerState = PlayerState2.PLAYER_PREPARED;
		onlineText.setText("");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playerState = PlayerState2.PLAYER_IDLE;
		synchronized (playerLock) {
			playerLock.notifyAll();
		}
	}

	/** A broken stream is tried again after five seconds (PlaybackTimeoutTimer). */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = new PlaybackTimeoutTimer(this, 5000, 1000).start();
		return true;
	}

	/** While the player buffers, the speed of the link shows in onlineText. */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (speakTimer == null) {
				speakTimer = new SpeedTimer(this, 60 * 60 * 1000, 1000).start();
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (speakTimer != null) {
				speakTimer.cancel();
				speakTimer = null;
			}
			onlineText.setText("");
			break;
		case MEDIA_INFO_NETWORK_BANDWIDTH:
			runOnUiThread(new SpeedDisplayTask(this, extra * 1024 / 8));
			break;
		default:
			break;
		}
		return false;
	}

	// ======================================================================================
	// 聊天
	// ======================================================================================

	public EMConversation getConversation3() {
		return EMChatManager.getInstance().getConversation(String.valueOf(groupId));
	}

	/** A text to the hall: it crosses the film as the user's own danmaku too. */
	public void sendTextMessage(String text) {
		EMChatManager.getInstance().sendMessage(LivingScreens.createRoomMessage(this, groupId, text),
				new ChatActionCallback(this));
		appendMessage(true, text);
		eventHandler.sendEmptyMessage(3);
	}

	/**
	 * A notice to the hall: its type (see the class comment), the user it concerns and the member
	 * count.
	 */
	final void sendRoomMessage(int type, String uid, String name) {
		EMMessage message = LivingScreens.createRoomMessage(this, groupId, name);
		message.setAttribute("type", type);
		message.setAttribute("name", name);
		message.setAttribute("uid", uid);
		message.setAttribute("num", memberCount);
		EMChatManager.getInstance().sendMessage(message, new ChatCallback2(this));
		eventHandler.sendEmptyMessage(3);
	}

	/** Texts are sent at most once per the hall's speaking interval. */
	public boolean canSendMessage() {
		if (!isLoading) {
			Toast.makeText(this, "发言太频繁了，请稍后再试", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (speakInterval > 0) {
			isLoading = false;
			new FlagResetTimer(this, (long) (speakInterval * 1000), 1000).start();
		}
		return true;
	}

	/** 弹幕：自己的带底色，别人的三种颜色轮换 */
	final void appendMessage(boolean mine, String text) {
		BaseDanmaku danmaku = new BaseDanmaku(text);
		if (mine) {
			danmaku.textColor = getResources().getColor(R.color.hall_danmaku_mine);
			danmaku.backgroundColor = getResources().getColor(R.color.hall_danmaku_board_mine);
		} else {
			int[] colors = { R.color.hall_danmaku_text1, R.color.hall_danmaku_text2, R.color.hall_danmaku_text3 };
			danmaku.textColor = getResources().getColor(colors[danmakuCount++ % colors.length]);
		}
		danmakuView.addDanmaku(danmaku);
	}

	/** The landscape input after a send: keyboard and emoji pages away, the hint back. */
	final void clearInput() {
		LivingScreens.clearInput(this, messageInput, emojiPanel, inputHintView);
	}

	/** The chat list is loaded (HallChatFragment.loadAdapter): a fresh member says hello once. */
	public void checkFirstJoin() {
		if (isFirstJoin && roomInfoResponse != null && groupId != 0) {
			isFirstJoin = false;
			UserObject user = UserStateUtil.getInstace(this).getUserInfo();
			sendRoomMessage(1, String.valueOf(user.getID()), user.getUSERNAME());
		}
	}

	/** A member came in: a hint over the film for three seconds, and the members reload. */
	final void showJoinRoomAnimation(String userName) {
		hintOverlay.setText(userName + " 进入了大厅");
		hintOverlay.setVisibility(View.VISIBLE);
		hintOverlay.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hint_fade_in));
		new HideViewTimer3(this, 3000, 3000).start();
		loadMembers(0, false);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = LivingScreens.roomMessage(event, groupId);
		if (message == null) {
			return;
		}
		int type = message.getIntAttribute("type", -1);
		switch (type) {
		case -1:
			runOnUiThread(new ChatMessageTask(this, message));
			break;
		case 1:
			runOnUiThread(new MessageAttributeRunnable(this, message));
			break;
		case 3:
			if (String.valueOf(getMyId()).equals(message.getStringAttribute("uid", ""))) {
				runOnUiThread(new RemovedFromRoomTask2(this));
			}
			break;
		default:
			break;
		}
		// The program notices need the programs loaded.
		synchronized (programs) {
			if (!programs.isEmpty()) {
				switch (type) {
				case 5:
					runOnUiThread(new ProgramStartTask(this));
					break;
				case 6:
					runOnUiThread(new ProgramEndTask(this));
					break;
				case 7:
					runOnUiThread(new ProgramSwitchTask(this, message));
					break;
				case 8:
					runOnUiThread(new ProgramEndTask(this));
					if (currentProgramIndex + 1 < programs.size()) {
						runOnUiThread(new ProgramNextTask(this));
					}
					break;
				default:
					break;
				}
			}
		}
		eventHandler.sendEmptyMessage(3);
	}

	// ======================================================================================
	// 表情
	// ======================================================================================

	/** The emoji pages of the chat page (called as HallChatFragment makes its views). */
	public void loadEmojiPanel() {
		emojiIndicators.clear();
		ArrayList<View> pages = LivingScreens.buildEmojiPages(this, this);
		LinearLayout.LayoutParams params = LivingScreens.dotParams();
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = LivingScreens.newDot(this, i, pages.size(), R.drawable.indicator_focused,
					R.drawable.chat_tab_page_tag_normal);
			chatFragment.addDot(dot, params);
			emojiIndicators.add(dot);
		}
		chatFragment.setPages(pages);
		bannerPager.setAdapter(new ViewPagerAdapter(LivingScreens.buildEmojiPages(this, this)));
		bannerPager.setCurrentItem(1);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener2(this));
	}

	public List<ImageView> getEmojiIndicators() {
		return emojiIndicators;
	}

	/** Marks the dot of the page shown. */
	public void onEmojiPageSelected(int position) {
		LivingScreens.markDot(emojiIndicators, position, R.drawable.indicator_focused,
				R.drawable.chat_tab_page_tag_normal);
	}

	/** A tapped emoji is a magic emoji: it plays over the film, and the hall is told (notice 4). */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatEmoji emoji = (ChatEmoji) parent.getAdapter().getItem(position);
		if (TextUtils.isEmpty(emoji.getCharacter()) || isSpeaking || magicAnimation != null) {
			return;
		}
		magicAnimation = LivingScreens.magicAnimation(this, emoji.getId());
		Animation enter = AnimationUtils.loadAnimation(this, R.anim.hint_fade_in);
		enter.setAnimationListener(new AnimationCallbackListener2(this));
		magicLayer.setVisibility(View.VISIBLE);
		magicLayer.startAnimation(enter);
		UserObject user = UserStateUtil.getInstace(this).getUserInfo();
		sendRoomMessage(4, String.valueOf(user.getID()), user.getUSERNAME());
	}

	final void showGifLayer() {
		isSpeaking = true;
		magicImage.setImageDrawable(magicAnimation);
	}

	/** Plays for three seconds, then StopAnimationTimer takes it away. */
	final void playGifEffect() {
		magicAnimation.start();
		new StopAnimationTimer(this, 3000, 1000).start();
	}

	/** The landscape emoji pages slide in above the input, and out again. */
	private void toggleEmojiPanel() {
		if (isSpeaking) {
			return;
		}
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			Animation out = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
			out.setAnimationListener(new AnimationEndHider(this));
			emojiPanel.startAnimation(out);
		} else {
			emojiPanel.setVisibility(View.VISIBLE);
			Animation in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
			in.setAnimationListener(new AnimationFlagListener2(this));
			emojiPanel.startAnimation(in);
		}
	}

	// ======================================================================================
	// 成员
	// ======================================================================================

	/** @someone in the chat page. */
	public void mentionMember(String name) {
		selectTab(0);
		chatFragment.insertMention(name);
	}

	public void displayText(String text) {
		mentionMember(text);
	}

	/** The owner removes a member: the server first, then the hall is told (notice 3). */
	public void removeMember(String uid, String name) {
		LivingScreens.kick(this, getMyId(), roomId, uid, new JoinRoomResponseHandler(this, uid, name));
	}

	public void removeFromRoom(String uid, String name) {
		removeMember(uid, name);
	}

	// ======================================================================================
	// 离开大厅
	// ======================================================================================

	/** Stops listening to the hall; safe to call more than once. */
	final void releaseListeners() {
		LivingScreens.unregisterChat(this, chatRoomListener, groupListener);
		orientationListener.disable();
	}

	/** A dialog that ends the screen when it closes; with retry the user is out of the hall. */
	final void alert(String text, boolean retry) {
		alertDialog.setContentText(text);
		alertDialog.setOnDismissListener(new DismissFinishListener(this, retry));
		alertDialog.show();
	}

	static void showRoomMessage(LivingHallActivity activity, String text, boolean retry) {
		activity.alert(text, retry);
	}

	/** The user is out of the hall: the live list reloads (isQuit). */
	public void exitRoom() {
		releaseListeners();
		stopPlayer();
		LivingScreens.finishWithQuit(this);
	}

	// ======================================================================================
	// 分享
	// ======================================================================================

	/** The share panel opens over a blurred picture of the screen (BlurTransitionTimer). */
	private void openSharePanel() {
		Bitmap shot = LivingScreens.drawView(contentView);
		shareLayout.setVisibility(View.VISIBLE);
		blurOverlay.setVisibility(View.VISIBLE);
		blurProgress.show();
		new BlurTransitionTimer(this, 600, 200, shot, landscape ? 1 : 0).start();
	}

	private void closeSharePanel() {
		shareLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	static void setBlurredBitmap(LivingHallActivity activity, int index, Bitmap bitmap) {
		activity.blurredBitmaps[index] = PicUtil.createBlurBitmapNew(bitmap, 8);
		activity.shareBackground.setImageBitmap(activity.blurredBitmaps[index]);
	}

	static String buildTransaction(LivingHallActivity activity, String type) {
		return SharePanel.buildTransaction(type);
	}

	/** Shares are counted by the server. */
	private void reportShare() {
		LivingScreens.reportShare(this, getMyId(), new ShareResponseHandler3(this));
	}

	/** 新浪微博：已授权时初始化，否则先授权 */
	private void shareToWeibo() {
		if (!TextUtils.isEmpty(WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_ACCESS_TOKEN, ""))) {
			initSinaWeibo4();
		} else {
			SinaWeiboUtil.getInstance(this, uiHandler).auth(new WeiboAuthSuccessListener(this));
		}
	}

	final void initSinaWeibo4() {
		SinaWeiboUtil.getInstance(this, uiHandler).initSinaWeibo(new WeiboAuthInitListener(this));
	}

	/** 获取新浪微博用户信息 */
	final void bindWeibo() {
		SharePanel.requestWeiboUser(this, new WeiboUserInfoHandler6(this));
	}

	/** 绑定新浪微博 */
	final void bindWeiboAccount(String sinaId, String screenName) {
		SharePanel.bindAccount(this, sinaId, screenName, 1, new BindResultHandler(this));
	}

	/** The bound Weibo account is kept with the local user. */
	final void saveWeiboUser() {
		UserObject user = UserStateUtil.getInstace(this).getUserInfo();
		if (weiboUserInfo != null) {
			user.setSINAID(String.valueOf(weiboUserInfo.getId()));
			user.setSINANICKNAME(weiboUserInfo.getName());
			DBUtil.getInstace(this).updateUserById(user.getID(), user);
			UserStateUtil.getInstace(this).saveUserInfo(user);
			UserStateUtil.getInstace(this).saveUserInfo_weibo(user);
		}
	}

	private void shareToFriends() {
		Intent intent = new Intent(this, LivingShareFriendActivity.class);
		intent.putExtra("groupID", groupId);
		intent.putExtra("isOfficial", true);
		intent.putExtra("roomID", roomId);
		intent.putExtra("name", titleText.getText().toString());
		intent.putExtra("url", avatarImage.getTag().toString());
		intent.putExtra("time", roomStatus == 2 ? "正在播放" : waitingTime.getText().toString());
		if (roomInfoResponse != null && roomInfoResponse.getRoominfo() != null) {
			intent.putExtra("roomNUM", roomInfoResponse.getRoominfo().getROOMNUM());
			intent.putExtra("roomPWD", roomInfoResponse.getRoominfo().getPASSWORD());
		}
		startActivity(intent);
	}

	// ======================================================================================
	// 界面
	// ======================================================================================

	private void selectTab(int position) {
		Fragment[] pages = { chatFragment, memberFragment, filmFragment };
		TextView[] tabs = { chatTab, memberTab, programTab };
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			if (i == position) {
				transaction.show(pages[i]);
			} else {
				transaction.hide(pages[i]);
			}
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.hall_tab_selected : R.color.hall_tab_text));
		}
		transaction.commit();
	}

	/** In landscape only the film is left, with the danmaku input and the program menu. */
	private void applyOrientation(boolean isLandscape) {
		landscape = isLandscape;
		if (!isLandscape) {
			programMenu.setVisibility(View.GONE);
			landscapeLockButton.setVisibility(View.GONE);
			emojiPanel.setVisibility(View.GONE);
		}
		LivingScreens.fitPlayer(this, playerLayout, isLandscape, R.dimen.hall_player_height);
		tabsLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		pagesLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		landscapeInput.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
		programButton.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
	}

	private void toggleFullScreen() {
		rotating = true;
		if (landscape) {
			landscape = false;
			pendingPortrait = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			landscape = true;
			pendingLandscape = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/** The lock keeps the screen as it is; it hides again three seconds after a tap. */
	private void toggleOrientationLock() {
		orientationLocked = !orientationLocked;
		if (orientationLocked) {
			orientationListener.disable();
			((TextView) landscapeLockButton).setText("解锁");
		} else {
			orientationListener.enable();
			((TextView) landscapeLockButton).setText("锁定");
		}
		new HideViewTimer2(this, 3000, 3000).start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hall_player_layout:
			if (landscape) {
				landscapeLockButton.setVisibility(View.VISIBLE);
				new HideTimer(this, 3000, 3000).start();
			}
			break;
		case R.id.hall_back:
			if (landscape) {
				toggleFullScreen();
			} else {
				finish();
			}
			break;
		case R.id.hall_lock:
			toggleOrientationLock();
			break;
		case R.id.hall_fullscreen:
			toggleFullScreen();
			break;
		case R.id.hall_volume_button:
			volumeBar.setVisibility(volumeBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			break;
		case R.id.hall_program_button:
			programMenu.setVisibility(programMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.hall_emoji_toggle:
			toggleEmojiPanel();
			break;
		case R.id.hall_share:
			openSharePanel();
			break;
		case R.id.hall_share_close:
			closeSharePanel();
			break;
		case R.id.hall_share_wechat:
			closeSharePanel();
			uiHandler.post(new ImageLoadTask(this, avatarImage.getTag().toString()));
			reportShare();
			break;
		case R.id.hall_share_moments:
			closeSharePanel();
			uiHandler.post(new ImageLoadByTagTask(this, avatarImage.getTag().toString()));
			reportShare();
			break;
		case R.id.hall_share_weibo:
			closeSharePanel();
			shareToWeibo();
			break;
		case R.id.hall_share_friends:
			closeSharePanel();
			shareToFriends();
			break;
		case R.id.hall_tab_chat:
			selectTab(0);
			break;
		case R.id.hall_tab_members:
			selectTab(1);
			break;
		case R.id.hall_tab_programs:
			selectTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && landscape) {
			toggleFullScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!orientationLocked && orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}

	@Override
	public void onPause() {
		orientationListener.disable();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseListeners();
		stopPlayer();
		danmakuView.release();
		unregisterReceiver(connectionReceiver);
		super.onDestroy();
	}

	/**
	 * 网络变化：断网时提示；正在放映时换到了非 WiFi 网络，问是否继续（继续就重新连接，退出就离开大厅）。
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {
		final LivingHallActivity activity;

		ConnectionChangeReceiver(LivingHallActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The state at registration is not a change.
			if (isInitialStickyBroadcast()) {
				return;
			}
			NetworkInfo info = LivingScreens.connectedNetwork(context, activity);
			if (info != null && activity.isPlayerActive() && info.getType() != ConnectivityManager.TYPE_WIFI) {
				activity.stopPlayer();
				LivingScreens.askKeepPlaying(activity, new ExitDialogListener(this),
						new PlayerRestartDialogListener(this));
			}
		}
	}
}
