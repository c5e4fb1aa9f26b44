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
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvorix.thesocialmovie.adapter.FragmentTabAdapter;
import com.talvorix.thesocialmovie.adapter.GroupMemberAdapter2;
import com.talvorix.thesocialmovie.adapter.ViewPagerAdapter;
import com.talvorix.thesocialmovie.fragment.ChatroomFragment;
import com.talvorix.thesocialmovie.fragment.LivingRoomMembersFragment;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.RoomInfo;
import com.talvorix.thesocialmovie.pojo.RoomObjectList;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 直播房间：房主和房间成员同时看一部影片。上方是播放器（弹幕、音量、亮度、截图、分享），下方是聊天室
 * (ChatroomFragment) 和成员 (LivingRoomMembersFragment) 两页；横屏时只留播放器，底部可以发弹幕。
 * <p>
 * Opened after a successful /mt/newshowroom/join with the extras ROOMID (always), and when the
 * opener has them GROUPID (the chat room's id), VIDEOURL, GROUPNAME, STATUS (1 waiting, 2 playing,
 * 3 ended), OWNER (the owner's user id) and ISFIRSTJOIN. The room itself is then loaded from the
 * server (RoomInfoResponseHandler, message 4 of eventHandler), and so are its members
 * (GroupMemberResponseHandler). Chat runs through the room's chat room, whose id is the group id:
 * text messages come in as danmaku and chat rows; notices carry the attribute "type" (1 joined,
 * 2 left, 3 removed by the owner, 4 magic emoji, 5 the film started, 6 the film ended), "name",
 * "uid" and, for 1, "num" (the member count). The owner starts the film (/mt/newshowroom/start and
 * notice 5), removes members (/mt/newshowroom/kick and notice 3) and closes the room from the
 * members page (/mt/newshowroom/close); a member leaves it there (/mt/newshowroom/leave). Leaving
 * or closing returns RESULT_OK with isQuit, so the live list reloads.
 */
public class LivingActivity extends BaseActivity2 implements View.OnClickListener, EMEventListener,
        AdapterView.OnItemClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, ViewPager.OnPageChangeListener {

    /** Buffering reports the bandwidth in kbit/s; SpeedUpdateRunnable takes bytes per second. */
    private static final int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    // ---------- 房间 ----------
    String roomId;
    long groupId;
    String groupName;
    String videoUrl;
    int ownerId;
    boolean isFirstJoin;
    /** 1 waiting for the owner, 2 playing, 3 ended. */
    int roomStatus = 1;
    RoomObjectList roomInfo;
    final List<GroupMember> members = new ArrayList<GroupMember>();
    int memberCount;

    // ---------- 播放 ----------
    VideoView videoView;
    PlayerState playerState = PlayerState.PLAYER_IDLE;
    final Object lock = new Object();
    PlayerHandler playerHandler;
    AudioManager audioManager;
    int currentVolume;
    /** The link speed shown while the player buffers (NetworkSpeedTimer). */
    CountDownTimer countDownTimer;
    int countdownSeconds;
    private CountDownTimer freeTimeCountdown;
    private CountDownTimer hideBannerTimer;
    private CountDownTimer hideViewTimer;

    // ---------- 消息 ----------
    final LivingMessageHandler eventHandler = new LivingMessageHandler(this);
    /** Weibo binding and the sharing of the room (ShareHandler2). */
    final Handler messageHandler = new ShareHandler2(this);
    final Handler bitmapHandler = new ShareHandler2(this);
    private ChatRoomChangeListener chatRoomListener;
    private GroupRemoveListener groupListener;
    private ConnectionChangeReceiver connectionReceiver;

    // ---------- 页面 ----------
    ChatroomFragment chatFragment;
    LivingRoomMembersFragment membersFragment;
    private ViewPager pager;
    private TextView chatTab;
    private TextView memberTab;
    private View tabsLayout;

    // ---------- 播放器上的视图 ----------
    private View playerLayout;
    DanmakuView danmakuView;
    private View waitingLayout;
    SimpleDraweeView avatarView;
    private TextView countdownText;
    private TextView endedText;
    private TextView startButton;
    private View loadingLayout;
    TextView networkSpeedText;
    View bannerView;
    TextView titleView;
    TextView descView;
    TextView roomIdView;
    private TextView memberCountText;
    View broadcastStatusView;
    TextView broadcastStatusText;
    TextView hintView;
    View gifContainer;
    ImageView gifImage;
    AnimationDrawable gifAnimation;
    boolean isGifShowing;
    private int danmakuCount;
    View controlsLayout;
    ImageView volumeButton;
    private SeekBar volumeBar;
    View overlayLayout;
    ImageView volumeIcon;
    private SeekBar volumeSeek;
    private SeekBar brightnessSeek;
    private View shareLayout;
    private View memberPanel;
    GroupMemberAdapter2 memberAdapter;
    final MemberRefresher memberRefresher = new MemberRefresher(this);
    View emptyMemberView;
    View loadingMemberView;
    View errorMemberView;
    private View landscapeInput;
    EditText chatInput;
    View inputHintView;
    ViewPager bannerPager;
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    ImageView shotPreview;
    View shotCountdownView;
    SweetAlertDialog shotDialog;
    private int shotCount;

    // ---------- 横竖屏 ----------
    private OrientationListener orientationListener;
    boolean isLandscape;
    boolean orientationChanging;
    boolean pendingLandscape;
    boolean pendingPortrait;

    // ---------- 分享 ----------
    AQuery imageLoader;
    Bitmap coverBitmap;
    IWXAPI wxApi;
    UserInfoWeibo weiboUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_living);
        readExtras();
        initViews();
        initPlayer();
        initPages();
        initListeners();
        registerChat();
        connectionReceiver = new ConnectionChangeReceiver(this);
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        imageLoader = new AQuery(this);
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        wxApi.registerApp("WECHAT_APP_ID");
        applyRoomStatus();
        loadRoomInfo();
        refreshMembers();
    }

    private void readExtras() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("ROOMID");
        groupId = intent.getLongExtra("GROUPID", 0);
        groupName = intent.getStringExtra("GROUPNAME");
        videoUrl = intent.getStringExtra("VIDEOURL");
        ownerId = intent.getIntExtra("OWNER", 0);
        isFirstJoin = intent.getBooleanExtra("ISFIRSTJOIN", false);
        // A room already playing starts only once its info is loaded (and the network allows).
        roomStatus = intent.getIntExtra("STATUS", 1) == 3 ? 3 : 1;
    }

    private void initViews() {
        playerLayout = findViewById(R.id.living_player_layout);
        videoView = (VideoView) findViewById(R.id.living_video);
        danmakuView = (DanmakuView) findViewById(R.id.living_danmaku);
        waitingLayout = findViewById(R.id.living_waiting_layout);
        avatarView = (SimpleDraweeView) findViewById(R.id.living_cover);
        // The share runnables read the cover's address from this tag.
        avatarView.setTag("");
        countdownText = (TextView) findViewById(R.id.living_countdown);
        endedText = (TextView) findViewById(R.id.living_ended);
        startButton = (TextView) findViewById(R.id.living_start);
        loadingLayout = findViewById(R.id.living_loading);
        networkSpeedText = (TextView) findViewById(R.id.living_speed);
        bannerView = findViewById(R.id.living_banner);
        titleView = (TextView) findViewById(R.id.living_title);
        descView = (TextView) findViewById(R.id.living_desc);
        roomIdView = (TextView) findViewById(R.id.living_room_num);
        roomIdView.setTag(roomId == null ? "" : roomId);
        memberCountText = (TextView) findViewById(R.id.living_member_count);
        broadcastStatusView = findViewById(R.id.living_broadcast_status);
        broadcastStatusText = (TextView) broadcastStatusView;
        hintView = (TextView) findViewById(R.id.living_hint);
        gifContainer = findViewById(R.id.living_gif_layout);
        gifImage = (ImageView) findViewById(R.id.living_gif);
        controlsLayout = findViewById(R.id.living_controls);
        volumeButton = (ImageView) findViewById(R.id.living_volume_button);
        volumeBar = (SeekBar) findViewById(R.id.living_volume_bar);
        overlayLayout = findViewById(R.id.living_overlay);
        volumeIcon = (ImageView) findViewById(R.id.living_volume_icon);
        volumeSeek = (SeekBar) findViewById(R.id.living_volume_seek);
        brightnessSeek = (SeekBar) findViewById(R.id.living_brightness_seek);
        shareLayout = findViewById(R.id.living_share_layout);
        memberPanel = findViewById(R.id.living_member_panel);
        emptyMemberView = findViewById(R.id.living_member_empty);
        loadingMemberView = findViewById(R.id.living_member_loading);
        errorMemberView = findViewById(R.id.living_member_error);
        landscapeInput = findViewById(R.id.living_landscape_input);
        chatInput = (EditText) findViewById(R.id.living_chat_input);
        inputHintView = findViewById(R.id.living_input_hint);
        bannerPager = (ViewPager) findViewById(R.id.living_emoji_pager);
        shotPreview = (ImageView) findViewById(R.id.living_shot_preview);
        shotCountdownView = findViewById(R.id.living_shot_countdown);
        tabsLayout = findViewById(R.id.living_tabs);
        chatTab = (TextView) findViewById(R.id.living_tab_chat);
        memberTab = (TextView) findViewById(R.id.living_tab_members);
        pager = (ViewPager) findViewById(R.id.living_pager);

        if (groupName != null) {
            titleView.setText(groupName);
        }
        memberAdapter = new GroupMemberAdapter2(this, members);
        ((GridView) findViewById(R.id.living_member_grid)).setAdapter(memberAdapter);
        shotDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("截图")
                .setContentText("正在保存截图...");

        // 弹幕
        danmakuView.setCallback(new DanmakuCallback(this));
        danmakuView.prepare(new DanmakuSettingsAdapter(this));

        // 音量与亮度
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        volumeSeek.setMax(maxVolume);
        volumeSeek.setProgress(currentVolume);
        brightnessSeek.setProgress(Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125));
    }

    private void initPlayer() {
        LivingScreens.listenToPlayer(videoView, this);
        // Messages are only sent while the player is idle, so PlayerHandler never waits on lock
        // here, and the video view is only touched from the main thread.
        playerHandler = new PlayerHandler(this, Looper.getMainLooper());
    }

    private void initPages() {
        chatFragment = new ChatroomFragment();
        membersFragment = new LivingRoomMembersFragment();
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(chatFragment, "聊天室");
        adapter.addFragment(membersFragment, "成员");
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        selectTab(0);
    }

    private void initListeners() {
        playerLayout.setOnClickListener(this);
        findViewById(R.id.living_back).setOnClickListener(this);
        startButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        findViewById(R.id.living_settings).setOnClickListener(this);
        findViewById(R.id.living_members_button).setOnClickListener(this);
        findViewById(R.id.living_shot).setOnClickListener(this);
        findViewById(R.id.living_share).setOnClickListener(this);
        findViewById(R.id.living_fullscreen).setOnClickListener(this);
        findViewById(R.id.living_share_wechat).setOnClickListener(this);
        findViewById(R.id.living_share_moments).setOnClickListener(this);
        findViewById(R.id.living_share_weibo).setOnClickListener(this);
        findViewById(R.id.living_share_friends).setOnClickListener(this);
        findViewById(R.id.living_emoji_toggle).setOnClickListener(this);
        errorMemberView.setOnClickListener(this);
        chatTab.setOnClickListener(this);
        memberTab.setOnClickListener(this);
        volumeBar.setOnSeekBarChangeListener(new VolumeIconSeekListener(this));
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        chatInput.setOnEditorActionListener(new ChatSendListener(this));
        chatInput.setOnFocusChangeListener(new FocusHideListener(this));
        orientationListener = new OrientationListener(this, this);
    }

    /**
     * Room events come from the chat room (destroyed, a member kicked) and, for rooms still on a
     * chat group, from the group (removed, dissolved); messages from the event listener.
     */
    private void registerChat() {
        chatRoomListener = new ChatRoomChangeListener(this);
        groupListener = new GroupRemoveListener(this);
        LivingScreens.registerChat(this, chatRoomListener, groupListener);
    }

    // ======================================================================================
    // 房间信息、成员
    // ======================================================================================

    private void loadRoomInfo() {
        LivingScreens.requestRoomInfo(this, getMyId(), roomId, new RoomInfoResponseHandler(this));
    }

    /**
     * Applies the room loaded into roomInfo: its chat room, owner, film, cover and member count;
     * the chat list and the members page; then its status. A room already playing starts at once
     * on WiFi, otherwise after the user agrees.
     */
    final void updateRoomInfo() {
        RoomInfo info = roomInfo.getRoominfo();
        groupId = info.getGROUPID();
        groupName = info.getNAME();
        ownerId = info.getOWNER();
        if (videoUrl == null || "".equals(videoUrl)) {
            videoUrl = info.getPLAYURL();
        }
        titleView.setText(info.getNAME());
        descView.setText(info.getDES());
        roomIdView.setText(info.getROOMNUM() + "房间");
        roomIdView.setTag(String.valueOf(info.getID()));
        String cover = info.getHPHOTO() == null ? "" : info.getHPHOTO();
        avatarView.setTag(cover);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover))
                .setPostprocessor(new BlurPostprocessor3(this)).build();
        avatarView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(avatarView.getController()).build());
        updateMemberCount(info.getUSERCOUNT());
        if (chatFragment.getView() != null) {
            chatFragment.loadAdapter();
        }
        if (membersFragment.getView() != null) {
            membersFragment.setDescription(info.getDES());
            membersFragment.updateActionButton();
        }

        if (info.getSTATUS() == 2) {
            if (playerState == PlayerState.PLAYER_IDLE) {
                runOnUiThread(isWifi() ? new PlayerStateResetTask(this) : new WifiWarningDialogTask(this));
            }
        } else {
            roomStatus = info.getSTATUS();
            applyRoomStatus();
            if (roomStatus == 3) {
                showEnded();
            } else {
                countdownSeconds = info.getREMAINTIME();
                if (freeTimeCountdown != null) {
                    freeTimeCountdown.cancel();
                }
                freeTimeCountdown = new FreeTimeCountdown(this, countdownSeconds * 1000L, 1000).start();
            }
        }
    }

    public void refreshMembers() {
        if (members.isEmpty()) {
            loadingMemberView.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(getMyId()));
        params.put("roomid", roomId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/userlist",
                params, new GroupMemberResponseHandler(this));
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    final void updateMemberCount(int count) {
        memberCount = count;
        memberCountText.setText(count + "人在线");
        memberTab.setText("成员(" + count + ")");
    }

    /** A member came in: the hint shows for three seconds and the member list reloads. */
    final void showMemberJoin(String name) {
        hintView.setText(name + " 进入了房间");
        hintView.setVisibility(View.VISIBLE);
        new HideOverlayTimer(this, 3000, 3000).start();
        refreshMembers();
    }

    public String getRoomId() {
        return roomId;
    }

    public long getLiveId() {
        return groupId;
    }

    public String getRoomDescription() {
        return isRoomLoaded() ? roomInfo.getRoominfo().getDES() : "";
    }

    /** roomInfo holds the room once the server answered with it (it holds a refusal otherwise). */
    private boolean isRoomLoaded() {
        return roomInfo != null && roomInfo.getRoominfo() != null;
    }

    public boolean isOwner() {
        return ownerId == getMyId();
    }

    private int getMyId() {
        return UserStateUtil.getInstace(this).getUserInfo().getID();
    }

    // ======================================================================================
    // 放映
    // ======================================================================================

    /** Shows the room's status: waiting (countdown, the owner's start), playing or ended. */
    final void applyRoomStatus() {
        switch (roomStatus) {
            case 2:
                waitingLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                playRoom();
                break;
            case 3:
                stopPlayer();
                waitingLayout.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                startButton.setText("重新放映");
                startButton.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
                break;
            default:
                waitingLayout.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                endedText.setVisibility(View.GONE);
                startButton.setText("开始放映");
                startButton.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /** Starts the player on the room's film, unless it already plays or is about to. */
    final void playRoom() {
        if (videoUrl != null && !"".equals(videoUrl) && playerState == PlayerState.PLAYER_IDLE
                && !playerHandler.hasMessages(0)) {
            showLoading();
            playerHandler.sendEmptyMessage(0);
        }
    }

    /** Tells the server the owner started the film. */
    final void sendStartMessage() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(getMyId()));
        params.put("roomid", roomId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/start",
                params, new EmptyResponseHandler(this));
    }

    final void showEnded() {
        endedText.setVisibility(View.VISIBLE);
    }

    /** 距离开播的倒计时 */
    final void updateCountdown(int seconds) {
        if (seconds <= 0) {
            countdownText.setText(isOwner() ? "时间到了，开始放映吧" : "即将开始放映");
        } else {
            countdownText.setText(String.format("距离开播还有 %02d:%02d:%02d", seconds / 3600,
                    seconds % 3600 / 60, seconds % 60));
        }
    }

    private void stopPlayer() {
        if (playerState != PlayerState.PLAYER_IDLE) {
            videoView.stopPlayback();
            playerState = PlayerState.PLAYER_IDLE;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
        hideControls();
    }

    final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /** Hides the loading layer over the player (shown while the film opens or buffers). */
    final void hideControls() {
        loadingLayout.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playerState = PlayerState.PLAYER_PREPARED;
        hideControls();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerState = PlayerState.PLAYER_IDLE;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (isOwner()) {
            sendMemberChange(6, "", 0);
        }
        runOnUiThread(new SetStateRefreshTask(this));
    }

    /** The stream broke off: try again in five seconds (PlaybackStopTimer). */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerState = PlayerState.PLAYER_IDLE;
        synchronized (lock) {
            lock.notifyAll();
        }
        new PlaybackStopTimer(this, 5000, 1000).start();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                runOnUiThread(new LoadRunnable(this));
                if (countDownTimer == null) {
                    countDownTimer = new NetworkSpeedTimer(this, 60000, 1000).start();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                runOnUiThread(new RefreshRunnable(this));
                break;
            case MEDIA_INFO_NETWORK_BANDWIDTH:
                runOnUiThread(new SpeedUpdateRunnable(this, extra * 128));
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ======================================================================================
    // 聊天室
    // ======================================================================================

    public EMConversation getConversation2() {
        return EMChatManager.getInstance().getConversation(String.valueOf(groupId));
    }

    final void sendChatMessage(String text) {
        EMChatManager.getInstance().sendMessage(LivingScreens.createRoomMessage(this, groupId, text),
                new ChatSendCallback3(this));
        eventHandler.sendEmptyMessage(3);
    }

    public void sendTextMessage(String text) {
        sendChatMessage(text);
    }

    /**
     * A notice to the room: type (see the class comment), the name and user id it concerns, and
     * the member count.
     */
    final void sendMemberChange(int type, String name, int uid) {
        EMMessage message = LivingScreens.createRoomMessage(this, groupId, name);
        message.setAttribute("type", type);
        message.setAttribute("name", name);
        message.setAttribute("uid", uid);
        message.setAttribute("num", memberCount);
        EMChatManager.getInstance().sendMessage(message, new ChatJoinCallback(this));
        eventHandler.sendEmptyMessage(3);
    }

    /** 弹幕：自己的带底色，别人的四种颜色轮换 */
    final void showChatMessage(boolean mine, String text) {
        BaseDanmaku danmaku = new BaseDanmaku(text);
        if (mine) {
            danmaku.textColor = getResources().getColor(R.color.living_danmaku_text_mine);
            danmaku.backgroundColor = getResources().getColor(R.color.living_danmaku_board_mine);
        } else {
            int[] colors = { R.color.living_danmaku_text1, R.color.living_danmaku_text2,
                    R.color.living_danmaku_text3, R.color.living_danmaku_text4 };
            danmaku.textColor = getResources().getColor(colors[danmakuCount++ % colors.length]);
        }
        danmakuView.addDanmaku(danmaku);
    }

    public void displayMessage(boolean mine, String text) {
        showChatMessage(mine, text);
    }

    /** The landscape input after a send: keyboard and emoji pages away, the hint back. */
    final void clearChatInput() {
        LivingScreens.clearInput(this, chatInput, bannerPager, inputHintView);
    }

    /** The chat list is loaded (ChatroomFragment.loadAdapter): a fresh member says hello once. */
    public void onChatroomLoaded() {
        if (isFirstJoin && isRoomLoaded() && groupId != 0) {
            isFirstJoin = false;
            UserObject user = UserStateUtil.getInstace(this).getUserInfo();
            sendMemberChange(1, user.getUSERNAME(), user.getID());
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = LivingScreens.roomMessage(event, groupId);
        if (message == null) {
            return;
        }
        switch (message.getIntAttribute("type", -1)) {
            case -1:
                runOnUiThread(new ShowChatMessageTask(this, message));
                break;
            case 1:
                runOnUiThread(new ShowMemberJoinTask(this, message));
                break;
            case 3:
                if (message.getIntAttribute("uid", 0) == getMyId()) {
                    runOnUiThread(new RemovedFromRoomTask(this));
                }
                break;
            case 5:
                runOnUiThread(isWifi() ? new PlayerStateReadyTask(this) : new WifiWarningDialogTask(this));
                break;
            case 6:
                runOnUiThread(new SetStateRefreshTask(this));
                break;
            default:
                break;
        }
        eventHandler.sendEmptyMessage(3);
    }

    // ======================================================================================
    // 表情
    // ======================================================================================

    /** The emoji pages of the chat page (called as ChatroomFragment makes its views). */
    public void loadEmojiPanel() {
        indicators.clear();
        ArrayList<View> pages = LivingScreens.buildEmojiPages(this, this);
        LinearLayout.LayoutParams params = LivingScreens.dotParams();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = LivingScreens.newDot(this, i, pages.size(), R.drawable.indicator_focused,
                    R.drawable.indicator_unfocused);
            chatFragment.addDot(dot, params);
            indicators.add(dot);
        }
        chatFragment.setPages(pages);
        bannerPager.setAdapter(new ViewPagerAdapter(LivingScreens.buildEmojiPages(this, this)));
        bannerPager.setCurrentItem(1);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        // The chat list is ready too; it is empty until the room's chat id is known.
        chatFragment.loadAdapter();
    }

    public List<ImageView> getIndicators() {
        return indicators;
    }

    public void onEmojiPageSelected(int position) {
        showBannerPage(position);
    }

    /** Marks the dot of the page shown. */
    final void showBannerPage(int position) {
        LivingScreens.markDot(indicators, position, R.drawable.indicator_focused,
                R.drawable.indicator_unfocused);
    }

    /** A tapped emoji is a magic emoji: it plays over the film, and the room is told. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatEmoji emoji = (ChatEmoji) parent.getAdapter().getItem(position);
        if (TextUtils.isEmpty(emoji.getCharacter()) || isGifShowing || gifAnimation != null) {
            return;
        }
        gifAnimation = LivingScreens.magicAnimation(this, emoji.getId());
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.hint_fade_in);
        enter.setAnimationListener(new AnimationCallbackListener(this));
        gifContainer.setVisibility(View.VISIBLE);
        gifContainer.startAnimation(enter);
        UserObject user = UserStateUtil.getInstace(this).getUserInfo();
        sendMemberChange(4, user.getUSERNAME(), user.getID());
    }

    final void prepareGifAnimation() {
        isGifShowing = true;
        gifImage.setImageDrawable(gifAnimation);
    }

    /** Plays for three seconds, then FadeOutCountdownTimer takes it away. */
    final void startGifAnimation() {
        gifAnimation.start();
        new FadeOutCountdownTimer(this, 3000, 1000).start();
    }

    // ======================================================================================
    // 成员
    // ======================================================================================

    /** A cell of the member grid was tapped; the owner may remove others. */
    public void showMemberMenu(int isFriend, boolean isOther) {
        GroupMember member = members.get(memberAdapter.getSelectedPosition());
        if (isOther && isOwner()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(member.getUSERNAME())
                    .setContentText("确定要把TA移出房间吗？").setCancelText("取消").setConfirmText("移出房间")
                    .showCancelButton(true).setCancelClickListener(new DialogDismissListener(this))
                    .setConfirmClickListener(new ConfirmClickListener(this, String.valueOf(member.getUSERID()),
                            member.getUSERNAME())).show();
        } else if (isOther && isFriend == 1) {
            openPrivateChat(String.valueOf(member.getUSERID()), member.getUSERNAME());
        } else {
            Utils.goToUserInfoActivity(this, member.getUSERTYPE(), String.valueOf(member.getUSERID()));
        }
    }

    /** The owner removes a member: the server first, then the room is told (notice 3). */
    final void kickUser(String uid, String name) {
        LivingScreens.kick(this, getMyId(), roomId, uid, new RegisterResponseHandler(this, name, uid));
    }

    final void onRegisterSuccess() {
        Toast.makeText(this, "已移出房间", Toast.LENGTH_SHORT).show();
        refreshMembers();
    }

    public void openPrivateChat(String userId, String name) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /** @someone in the chat page. */
    public void mentionMember(String name) {
        pager.setCurrentItem(0);
        chatFragment.insertMention(name);
    }

    public void displayText(String text) {
        mentionMember(text);
    }

    /** The owner closes, or a member leaves, the room from the members page; the room is told. */
    public void onExitConfirmed() {
        if (!isOwner()) {
            UserObject user = UserStateUtil.getInstace(this).getUserInfo();
            sendMemberChange(2, user.getUSERNAME(), user.getID());
        }
    }

    // ======================================================================================
    // 离开房间
    // ======================================================================================

    /** Stops the film and the room's listeners. */
    final void release() {
        LivingScreens.unregisterChat(this, chatRoomListener, groupListener);
        if (freeTimeCountdown != null) {
            freeTimeCountdown.cancel();
        }
        stopPlayer();
    }

    /** A dialog that ends the screen when it closes, with the result when withResult is set. */
    final void showExitMessage(String text, boolean withResult) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
                .setContentText(text).setConfirmText("确定").setConfirmClickListener(new SweetDismissListener(this));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new ActivityDismissListener(this, withResult));
        dialog.show();
    }

    final void showMessage(String text, boolean withResult) {
        showExitMessage(text, withResult);
    }

    /** The user is out of the room: the live list reloads (isQuit). */
    public void finishWithResult() {
        LivingScreens.finishWithQuit(this);
    }

    // ======================================================================================
    // 截图
    // ======================================================================================

    private void takeScreenshot() {
        Bitmap shot = LivingScreens.drawView(playerLayout);
        if (shot == null) {
            return;
        }
        shotPreview.setImageBitmap(shot);
        shotPreview.setVisibility(View.VISIBLE);
        shotCountdownView.setVisibility(View.VISIBLE);
        shotDialog.show();
        new ScreenshotTimer(this, 2000, 1000, shot, ++shotCount).start();
    }

    final void saveScreenshot(int index, Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir == null ? getFilesDir() : dir, "living_" + roomId + "_" + index + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, "截图已保存", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "截图保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    // ======================================================================================
    // 分享
    // ======================================================================================

    final String createTransaction(String type) {
        return SharePanel.buildTransaction(type);
    }

    /** 新浪微博：已授权时初始化，否则先授权 */
    final void initWeibo() {
        if (!TextUtils.isEmpty(WeiboPreferenceUtil.getInstance(this).getString(Constants.PREF_SINA_ACCESS_TOKEN, ""))) {
            SinaWeiboUtil.getInstance(this, messageHandler).initSinaWeibo(new WeiboInitListener2(this));
        } else {
            SinaWeiboUtil.getInstance(this, messageHandler).auth(new WeiboAuthResultListener(this));
        }
    }

    final void fetchWeiboUser() {
        SharePanel.requestWeiboUser(this, new WeiboUserInfoHandler5(this));
    }

    final void bindSinaAccount(String sinaId, String screenName) {
        SharePanel.bindAccount(this, sinaId, screenName, 1, new BindResponseHandler3(this));
    }

    /** The bound Weibo account is kept with the local user. */
    final void bindWeiboUser() {
        UserObject user = UserStateUtil.getInstace(this).getUserInfo_weibo();
        if (user != null && weiboUser != null) {
            user.setSINAID(String.valueOf(weiboUser.getId()));
            user.setSINANICKNAME(weiboUser.getName());
            user.setSINANAME(weiboUser.getName());
            DBUtil.getInstace(this).updateUserById(user.getID(), user);
            UserStateUtil.getInstace(this).saveUserInfo_weibo(user);
        }
    }

    /** Shares are counted by the server. */
    private void reportShare() {
        LivingScreens.reportShare(this, getMyId(), new ShareResponseHandler2(this));
    }

    private void shareToFriends() {
        Intent intent = new Intent(this, LivingShareFriendActivity.class);
        intent.putExtra("groupID", groupId);
        intent.putExtra("isOfficial", false);
        intent.putExtra("roomID", roomId);
        if (isRoomLoaded()) {
            RoomInfo info = roomInfo.getRoominfo();
            intent.putExtra("roomNUM", info.getROOMNUM());
            intent.putExtra("roomPWD", info.getPASSWORD());
            intent.putExtra("time", roomStatus == 2 ? "正在播放"
                    : new SimpleDateFormat("HH:mm").format(new Date(info.getSHOWTIME())) + " 开播");
            intent.putExtra("name", info.getNAME());
            intent.putExtra("url", info.getHPHOTO());
        }
        startActivity(intent);
    }

    // ======================================================================================
    // 界面
    // ======================================================================================

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectTab(int position) {
        chatTab.setSelected(position == 0);
        memberTab.setSelected(position == 1);
        chatTab.setTextColor(getResources().getColor(position == 0 ? R.color.living_hint : R.color.living_tab_text));
        memberTab.setTextColor(getResources().getColor(position == 1 ? R.color.living_hint : R.color.living_tab_text));
    }

    /** A tap on the film shows the bars for five seconds. */
    private void showBars() {
        bannerView.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        if (hideBannerTimer != null) {
            hideBannerTimer.cancel();
        }
        if (hideViewTimer != null) {
            hideViewTimer.cancel();
        }
        hideBannerTimer = new HideBannerTimer(this, 5000, 5000).start();
        hideViewTimer = new HideViewTimer(this, 5000, 5000).start();
    }

    private void toggleSettings() {
        if (isGifShowing) {
            return;
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            Animation out = AnimationUtils.loadAnimation(this, R.anim.hint_fade_out);
            out.setAnimationListener(new HideAnimationListener(this));
            overlayLayout.startAnimation(out);
        } else {
            overlayLayout.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(this, R.anim.hint_fade_in);
            in.setAnimationListener(new AnimationFlagListener(this));
            overlayLayout.startAnimation(in);
        }
    }

    private void toggleFullScreen() {
        orientationChanging = true;
        if (isLandscape) {
            isLandscape = false;
            pendingPortrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isLandscape = true;
            pendingLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!landscape) {
            memberPanel.setVisibility(View.GONE);
        }
        LivingScreens.fitPlayer(this, playerLayout, landscape, R.dimen.living_player_height);
        tabsLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
        pager.setVisibility(landscape ? View.GONE : View.VISIBLE);
        landscapeInput.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.living_player_layout:
                showBars();
                break;
            case R.id.living_back:
                if (isLandscape) {
                    toggleFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.living_start:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("开始放映")
                        .setContentText("开始后房间里的所有人将一起观看，确定开始吗？").setCancelText("取消")
                        .setConfirmText("开始").showCancelButton(true)
                        .setCancelClickListener(new DialogCloseListener(this))
                        .setConfirmClickListener(new RetryClickListener(this)).show();
                break;
            case R.id.living_volume_button:
                volumeBar.setVisibility(volumeBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.living_settings:
                toggleSettings();
                break;
            case R.id.living_members_button:
                if (isLandscape) {
                    memberPanel.setVisibility(memberPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.living_member_error:
                errorMemberView.setVisibility(View.GONE);
                refreshMembers();
                break;
            case R.id.living_shot:
                takeScreenshot();
                break;
            case R.id.living_share:
                shareLayout.setVisibility(shareLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.living_share_wechat:
                shareLayout.setVisibility(View.GONE);
                eventHandler.post(new AvatarLoadRunnable(this));
                reportShare();
                break;
            case R.id.living_share_moments:
                shareLayout.setVisibility(View.GONE);
                eventHandler.post(new AvatarReloadRunnable(this));
                reportShare();
                break;
            case R.id.living_share_weibo:
                shareLayout.setVisibility(View.GONE);
                initWeibo();
                break;
            case R.id.living_share_friends:
                shareLayout.setVisibility(View.GONE);
                shareToFriends();
                break;
            case R.id.living_fullscreen:
                toggleFullScreen();
                break;
            case R.id.living_emoji_toggle:
                bannerPager.setVisibility(bannerPager.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.living_tab_chat:
                pager.setCurrentItem(0);
                break;
            case R.id.living_tab_members:
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandscape) {
            toggleFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener.canDetectOrientation()) {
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
        release();
        danmakuView.release();
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /**
     * Ends a reload of the members (GroupMemberResponseHandler): the members page shows the new
     * list. A page not made yet takes the list from getMembers when it is.
     */
    static class MemberRefresher {
        final LivingActivity activity;

        MemberRefresher(LivingActivity activity) {
            this.activity = activity;
        }

        void finish() {
            if (activity.membersFragment.getView() != null) {
                activity.membersFragment.updateMembers();
            }
        }
    }

    /**
     * 网络变化：断网时提示；正在放映时换到了非 WiFi 网络，问是否继续（继续就重新连接，退出就离开房间）。
     */
    public static class ConnectionChangeReceiver extends BroadcastReceiver {
        final LivingActivity activity;

        ConnectionChangeReceiver(LivingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state at registration is not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            NetworkInfo info = LivingScreens.connectedNetwork(context, activity);
            if (info != null && activity.roomStatus == 2 && info.getType() != ConnectivityManager.TYPE_WIFI) {
                LivingScreens.askKeepPlaying(activity, new ExitConfirmListener(this),
                        new ReconnectConfirmListener(this));
            }
        }
    }
}
