/*
 * Runs the live-room hall screen: a banner gallery sits in the header of a room grid, and a bar
 * shows the room the user is currently in. onCreateView binds views, attaches the adapter,
 * registers a broadcast receiver, fills the screen from cache, and, when online, shows a loading
 * view and requests the first page of rooms and the banners. Each HTTP request hands this fragment
 * to a response-handler object. liveObject holds the current room state. roomList backs the
 * adapter and gives the paging offset, and selectedPosition carries a tapped room through to the
 * password submit button. Room screens are opened with request code 1100 and room creation with
 * 1200, and onActivityResult refreshes the list after either.
 */
package com.talvorix.thesocialmovie.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CreateLiveRoomActivity;
import com.talvorix.thesocialmovie.activity.LiveSearchActivity;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.activity.LivingShareFriendActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.SubjectActivity;
import com.talvorix.thesocialmovie.activity.SubjectWebActivity;
import com.talvorix.thesocialmovie.adapter.LiveRoomListAdapter;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.pojo.LiveObject;
import com.talvorix.thesocialmovie.pojo.LiveRoomBanner;
import com.talvorix.thesocialmovie.pojo.LiveRoomBannerSpeciallist;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.BannerGallery;
import com.talvorix.thesocialmovie.view.GridViewHeadFooter.PullToRefreshLayout;
import com.talvorix.thesocialmovie.view.GridViewHeadFooter.PullableExpandableGridViewHeader;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.floataction.ShowHideOnScroll;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is the click listener for all its buttons and is dispatched by view ID in onClick.
 * It is also the banner item listener and the pull-to-refresh listener.
 */
@SuppressLint({ "ClickableViewAccessibility" })
public class FragementLive extends Fragment implements View.OnClickListener,
		BannerGallery.MyOnItemClickListener, PullToRefreshLayout.OnRefreshListener {
	// Replaced by the layout passed to onRefresh and onLoadMore, so this always points at the
	// layout whose pull is in progress.
	PullToRefreshLayout refreshLayout;
	// The banner header is added to this grid in bindViews, so hiding the grid also hides the
	// banners.
	PullableExpandableGridViewHeader roomGrid;
	private BannerGallery bannerGallery;
	private Button searchButton, createRoomButton;
	public RelativeLayout loadingContainer;
	public LoadingView loadingView;
	private RelativeLayout emptyLayout, ownerLayout, officialRoomLayout;
	private ImageView leaveButton, shareButton, passwordCloseButton,
			passwordSubmitButton;
	private TextView statusText, roomNameText, passwordHint;
	private LinearLayout bannerContainer;
	private View headerView;
	// Filled from cache or server in gallery order, because showBanner builds its picture array
	// from this list index by index. onItemClick therefore uses the gallery position directly as
	// an index here.
	List<LiveRoomBannerSpeciallist> bannerList = new ArrayList<LiveRoomBannerSpeciallist>();
	// The adapter is given this same list instance, so it is only ever cleared or appended in
	// place and then notifyDataSetChanged is called. Its size is also the start offset for the
	// next page.
	List<LiveRoomList> roomList = new ArrayList<LiveRoomList>();
	// Holds the current room state. updateRoomInfo copies only roominfo into it, and getLoadmore
	// decides whether onLoadMore requests another page.
	LiveObject liveObject = new LiveObject();
	private LiveRoomListAdapter liveRoomAdapter;
	RelativeLayout passwordLayout, roomInfoLayout;
	EditText passwordInput;
	// Non-null means a countdown is running. updateRoomInfo starts one only while this is null,
	// and onPause cancels it and resets it to null so a later update can start a fresh one.
	private CountDownTimer countDownTimer;
	// remainTime is seeded from the room's REMAINTIME in seconds. selectedPosition stays -1 until
	// onRoomSelected records a grid position.
	int remainTime = 0, selectedPosition = -1;
	private InputMethodManager inputMethodManager;
	ACache cache;
	Handler handler = new LiveMessageHandler(this);
	// Created and registered only once, even if onCreateView runs again. It is unregistered in
	// onDestroy.
	private UpdateRoomInfoReceiver updateRoomInfoReceiver;

	// 加入列表中的房间
	void joinRoom(int position, String password, Boolean isJump,
			int type) {
		// Sends uid and the id of the room at position in roomList. The password field is left out
		// entirely when it is null or empty. The reply, along with position, isJump and type, goes
		// to RoomJoinHandler.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", roomList.get(position).getID());
		if (password != null && !password.equals("")) {
			params.put("password", password);
		}
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/join", params,
				new RoomJoinHandler(this, position, isJump, type));
	}

	// 绑定控件
	private void bindViews(View view) {
		roomInfoLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_live_roomInfoLayout);
		officialRoomLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_live_officialRoomLayout);
		ownerLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_live_ownerLayout);
		statusText = (TextView) view.findViewById(R.id.view_livingBar_status);
		roomNameText = (TextView) view
				.findViewById(R.id.fragment_live_roomNameText);
		leaveButton = (ImageView) view
				.findViewById(R.id.fragment_live_leaveButton);
		shareButton = (ImageView) view
				.findViewById(R.id.fragment_live_shareButton);
		searchButton = (Button) view.findViewById(R.id.fragment_live_search);
		createRoomButton = (Button) view
				.findViewById(R.id.fragment_live_recordVideo);
		// Inflated without a parent so it can be added to the grid as a header view rather than
		// placed in a layout.
		headerView = (View) ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_home_head, null);
		bannerContainer = (LinearLayout) headerView
				.findViewById(R.id.home_banner_layout);
		bannerGallery = (BannerGallery) headerView
				.findViewById(R.id.fragment_home);
		// Keeps the banner at a fixed aspect ratio to the screen width. For example, a width of
		// 1080 px gives 1080 / 1.63 = 662.58, which the int cast truncates to a height of 662.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				PicUtil.getWidth(getActivity()),
				(int) (PicUtil.getWidth(getActivity()) / 1.63));
		params.addRule(RelativeLayout.ALIGN_TOP);
		bannerGallery.setLayoutParams(params);
		refreshLayout = ((PullToRefreshLayout) view
				.findViewById(R.id.refresh_view));
		refreshLayout.setOnRefreshListener(this);
		roomGrid = (PullableExpandableGridViewHeader) view
				.findViewById(R.id.fragment_live_allGrid);
		// Added here, before initAdapter sets the adapter, because onCreateView calls bindViews
		// first.
		roomGrid.addHeaderView(headerView);
		loadingContainer = (RelativeLayout) view.findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_live_emptyLayout);
		passwordLayout = (RelativeLayout) view
				.findViewById(R.id.live_main_fragment_inputLayout);
		passwordHint = (TextView) view
				.findViewById(R.id.live_main_fragment_hint);
		passwordInput = (EditText) view
				.findViewById(R.id.live_main_fragment_passwordText);
		passwordCloseButton = (ImageView) view
				.findViewById(R.id.live_main_fragment_closeButton);
		passwordSubmitButton = (ImageView) view
				.findViewById(R.id.combo_submit_button);
	}

	// Merges a server or cached LiveObject into the screen. If it carries roominfo, that is copied
	// into this.liveObject, the room bar is shown, and the status text and owner controls are set.
	// Without roominfo the bar is hidden and its scroll behaviour removed. The room list is then
	// replaced when append is false (refresh, cache) or extended when append is true (load more).
	// Finally the empty and grid views are toggled and the adapter is notified.
	void updateRoomInfo(LiveObject liveObject, Boolean append) {
		if (liveObject.getRoominfo() != null) {
			this.liveObject.setRoominfo(liveObject.getRoominfo());
			roomInfoLayout.setVisibility(View.VISIBLE);
			// Status text is only chosen when the room has a positive SHOWTIME; otherwise the
			// previous text stays.
			if (liveObject.getRoominfo().getSHOWTIME() > 0) {
				// TYPE 2 rooms read FILMSTATUS, where 0 means ended, 1 means live, and 2 or 3
				// start a countdown. TYPE 1 rooms read STATUS, where 1 starts a countdown, 2 means
				// live and 3 means ended.
				if (liveObject.getRoominfo().getTYPE() == 2) {
					// get status string
					switch (liveObject.getRoominfo().getFILMSTATUS()) {
					case 0:
						statusText.setText("直播已经结束");
						break;
					case 1:
						statusText.setText("正在直播中");
						break;
					case 2:
					case 3:
						// Only one timer runs at a time. REMAINTIME is in seconds and is scaled to
						// milliseconds with a one-second tick, so a REMAINTIME of 90 gives a 90000
						// ms timer ticking 90 times.
						if (countDownTimer == null) {
							remainTime = liveObject.getRoominfo()
									.getREMAINTIME();
							countDownTimer = new LiveCountdownTimerAlt(this,
									liveObject.getRoominfo().getREMAINTIME() * 1000,
									1000L).start();
						}
						break;
					default:
						break;
					}
				} else if (liveObject.getRoominfo().getTYPE() == 1) {
					switch (liveObject.getRoominfo().getSTATUS()) {
					case 1:
						if (countDownTimer == null) {
							remainTime = liveObject.getRoominfo()
									.getREMAINTIME();
							countDownTimer = new LiveCountdownTimer(this,
									liveObject.getRoominfo().getREMAINTIME() * 1000,
									1000L).start();
						}
						break;
					case 2:
						statusText.setText("正在直播中");
						break;
					case 3:
						statusText.setText("直播已结束");
						break;
					default:
						break;
					}
				}
			}
			// The owner and leave controls are set only when the room has both a room number and a
			// name.
			if (liveObject.getRoominfo().getROOMNUM() != null
					&& !liveObject.getRoominfo().getROOMNUM().equals("")
					&& liveObject.getRoominfo().getNAME() != null
					&& !liveObject.getRoominfo().getNAME().equals("")) {
				// The owner sees the owner layout without the leave button, and both room types
				// show the number and name. Any other member sees a leave button.
				if (liveObject.getRoominfo().getOWNER() == UserStateUtil
						.getInstace(getActivity()).getUserInfo().getID()) {
					ownerLayout.setVisibility(View.VISIBLE);
					leaveButton.setVisibility(View.GONE);
					if (liveObject.getRoominfo().getTYPE() == 2) {
						roomNameText.setText(liveObject.getRoominfo()
								.getROOMNUM()
								+ "房间  " + liveObject.getRoominfo().getNAME());
					} else {
						roomNameText.setText(liveObject.getRoominfo()
								.getROOMNUM()
								+ "房间  " + liveObject.getRoominfo().getNAME());
					}
				} else {
					leaveButton.setVisibility(View.VISIBLE);
					ownerLayout.setVisibility(View.VISIBLE);
					// For a member of a TYPE 2 room, the label shows an official-room prefix and
					// the room name without a number.
					if (liveObject.getRoominfo().getTYPE() == 2) {
						roomNameText.setText("官方大房:  "
								+ liveObject.getRoominfo().getNAME());
					} else {
						roomNameText.setText(liveObject.getRoominfo()
								.getROOMNUM()
								+ "房间  " + liveObject.getRoominfo().getNAME());
					}
				}
				// With more than two rooms, scrolling the grid drives ShowHideOnScroll on the room
				// bar. With fewer, the bar is simply kept visible.
				if (liveObject.getRoomlist() != null
						&& liveObject.getRoomlist().size() > 2) {
					roomGrid.setOnTouchListener(new ShowHideOnScroll(
							roomInfoLayout));
				} else {
					if (liveObject.getRoominfo() != null) {
						roomInfoLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			roomGrid.setOnTouchListener(null);
			roomInfoLayout.setVisibility(View.GONE);
		}
		if (!append) {
			roomList.clear();
		}
		if (liveObject.getRoomlist() != null) {
			roomList.addAll(liveObject.getRoomlist());
		}
		// The empty view appears only when there are no rooms and no banners. Any banner keeps the
		// grid visible, since the banner header lives inside it. When rooms are empty but banners
		// exist, the empty view's visibility is left as it was.
		if (roomList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			roomGrid.setVisibility(View.VISIBLE);
		} else if (bannerList.size() == 0) {
			roomGrid.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if (bannerList.size() > 0) {
			roomGrid.setVisibility(View.VISIBLE);
		}
		liveRoomAdapter.notifyDataSetChanged();
	}

	// Posts a leave for the room in liveObject.getRoominfo(), which must be non-null. isQuit and
	// position are passed on to RoomEnterHandler.
	void leaveRoom(Boolean isQuit, int position) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", liveObject.getRoominfo().getID());
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/leave", params,
				new RoomEnterHandler(this, isQuit, position));
	}

	// Same request shape as joinRoom, but takes an explicit room id instead of a grid position and
	// sends the reply to RoomJoinResultHandler.
	void joinRoomWithPassword(String roomId, String password,
			int isVip, int type) {
		Log.e("加入房间", roomId + "--" + isVip + "--" + type);
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", roomId);
		if (password != null && !password.equals("")) {
			params.put("password", password);
		}
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/join", params,
				new RoomJoinResultHandler(this, roomId, isVip, type));
	}

	@SuppressLint("ServiceCast")
	private void initAdapter() {
		// The cache, input manager and adapter are created here. The adapter shares roomList with
		// this fragment.
		cache = ACache.get(getActivity());
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		liveRoomAdapter = new LiveRoomListAdapter(getActivity(), roomList);
		roomGrid.setAdapter(liveRoomAdapter);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setClickListeners() {
		passwordLayout.setOnClickListener(this);
		passwordCloseButton.setOnClickListener(this);
		passwordSubmitButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		officialRoomLayout.setOnClickListener(this);
		statusText.setOnClickListener(this);
		roomNameText.setOnClickListener(this);
		leaveButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		createRoomButton.setOnClickListener(this);
	}

	// The cache key appends the user ID, so each signed-in user reads only their own saved room
	// state. The cached object replaces the list rather than appending to it.
	private void loadCachedLiveObject() {
		// get cached string from ACache
		LiveObject liveObject = JsonUtils.fromJson(cache
				.getAsString("myLiveObject"
						+ UserStateUtil.getInstace(getActivity()).getUserInfo()
								.getID()), LiveObject.class);
		if (liveObject != null) {
			updateRoomInfo(liveObject, false);
		}
	}

	// Requests the next page using the current list size as the offset and 10 rows. For example,
	// after a first page of 8 rooms, this asks for start 8 and rows 10.
	private void loadMoreRooms() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("start", roomList.size());
		params.put("rows", 10);
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/list", params,
				new LiveResponseHandler2(this));
	}

	// Posts a leave for the current room like leaveRoom, but routes the reply to
	// CreateRoomHandler.
	final void leaveCurrentRoom() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", liveObject.getRoominfo().getID());
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/leave", params,
				new CreateRoomHandler(this));
	}

	// Builds the picture array in bannerList order, so gallery index i always matches bannerList
	// index i for onItemClick. The two drawables are the normal and selected page indicators.
	final void showBanner() {
		String url[] = new String[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			url[i] = bannerList.get(i).getSPECIALPIC();
		}
		bannerGallery.start(getActivity(), url, null, 3210, bannerContainer,
				R.drawable.home_banner_white_circle_normal,
				R.drawable.home_banner_red_circle);
		bannerGallery.setMyOnItemClickListener(this);
	}

	// Replaces the banner list with the cached copy, if one exists, and starts the gallery
	// immediately so banners appear before the network responds.
	private void loadBannerCache() {
		LiveRoomBanner specialList = JsonUtils.fromJson(
				cache.getAsString("Live_BannerList"), LiveRoomBanner.class);
		if (specialList != null) {
			bannerList.clear();
			bannerList.addAll(specialList.getSpeciallist());
			// update banner info
			showBanner();
		}
	}

	// Hides the whole grid header when there is nothing to show. Nothing in this fragment makes it
	// visible again.
	final void hideBannerIfEmpty() {
		if (bannerList == null || bannerList.size() == 0) {
			headerView.setVisibility(View.GONE);
		}
	}

	// When offline, no request is made and the header is hidden only if the cache also gave no
	// banners.
	private void loadBannerFromServer() {
		if (Utils.isConnecting(getActivity())) {
			RequestParams params = new RequestParams();
			SingletonHttpClient.getInstance(getActivity()).get(
					"http://203.0.113.10:8080/mt/special/speciallist", params,
					new BannerHandler(this));
		} else {
			hideBannerIfEmpty();
		}
	}

	// Always reloads from offset 0 with 8 rows, so a refresh returns to the first page. Later
	// pages use 10 rows.
	public void refreshRoomList() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("start", "0");
		params.put("rows", "8");
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/list", params,
				new LiveResponseHandler(this));
	}

	// The LoadingView is created and added only on the first call and reused afterwards. State 1
	// is shown here, and hideLoading switches it to state 0.
	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(getActivity());
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	// Does nothing if showLoading never ran, because the view is created lazily.
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/** display soft-keyboard */
	private void showPasswordInput() {
		passwordInput.requestFocus();
		inputMethodManager
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				passwordInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// The null guard prevents registering a second receiver when the view is recreated.
	private void registerRoomReceiver() {
		if (updateRoomInfoReceiver == null) {
			updateRoomInfoReceiver = new UpdateRoomInfoReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.fragment.live.home");
			getActivity().registerReceiver(updateRoomInfoReceiver, filter);
		}
	}

	// The view is filled from cache before any network request, so saved rooms and banners show at
	// once. The loading view and both requests run only when online, and click listeners are
	// attached last, once every view is bound.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live, container, false);
		bindViews(view);
		initAdapter();
		registerRoomReceiver();
		loadCachedLiveObject();
		loadBannerCache();
		if (Utils.isConnecting(getActivity())) {
			showLoading();
			refreshRoomList();
			loadBannerFromServer();
		}
		setClickListeners();
		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(updateRoomInfoReceiver);
		super.onDestroy();
	}

	// Stops the banner's auto-scroll timer while the fragment is hidden and restarts it when shown
	// again. This applies only if the gallery is currently shown.
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (bannerGallery != null && bannerGallery.isShown()) {
				bannerGallery.stopTimer();
			}
		} else {
			if (bannerGallery != null && bannerGallery.isShown()) {
				bannerGallery.startTimer();
			}
		}
		super.onHiddenChanged(hidden);
	}

	// SPECIALTYPE 1 and 2 both open SubjectActivity with the same extras. Type 3 opens a web page,
	// with isjoin set to whether the user currently has a room. Any other type is ignored.
	@Override
	public void onItemClick(int arg0) {
		switch (bannerList.get(arg0).getSPECIALTYPE()) {
		case 1:
			if (!Utils.isFastDoubleClick()) {
				Intent Activityintent = new Intent(getActivity(),SubjectActivity.class);
				Activityintent.putExtra("SPECIALTYPE", bannerList.get(arg0).getSPECIALTYPE());
				Activityintent.putExtra("DES", bannerList.get(arg0).getDES());
				Activityintent.putExtra("ID", bannerList.get(arg0).getID());
				Activityintent.putExtra("SPECIALNAME", bannerList.get(arg0).getSPECIALNAME());
				Activityintent.putExtra("SPECIALINFOPIC", bannerList.get(arg0).getSPECIALINFOPIC());
				startActivity(Activityintent);
			}
			break;
		case 2:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), SubjectActivity.class);
				intent.putExtra("SPECIALTYPE", bannerList.get(arg0).getSPECIALTYPE());
				intent.putExtra("DES", bannerList.get(arg0).getDES());
				intent.putExtra("ID", bannerList.get(arg0).getID());
				intent.putExtra("SPECIALNAME", bannerList.get(arg0).getSPECIALNAME());
				intent.putExtra("SPECIALINFOPIC", bannerList.get(arg0).getSPECIALINFOPIC());
				startActivity(intent);
			}
			break;
		case 3:
			openSubjectWeb(bannerList.get(arg0).getVALUE(), bannerList.get(arg0).getDATAID(),
					bannerList.get(arg0).getFILMNAME(),bannerList.get(arg0).getPOSTER(),
					liveObject.getRoominfo() != null);
			break;
		default:
			break;
		}
	}

	// The fast-double-click guard keeps a quick second tap from opening the page twice.
	private void openSubjectWeb(String url, String id, String name,
			String poster, Boolean isLiving) {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(getActivity(), SubjectWebActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("filmID", id);
			intent.putExtra("filmName", name);
			intent.putExtra("isjoin", isLiving);
			intent.putExtra("imgUrl", poster);
			startActivity(intent);
		}
	}

	// When online and the last response allowed more pages, the next page is requested. Otherwise
	// a no-more toast is shown and the pull is finished right away with code 0. When offline,
	// nothing happens.
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refreshLayout = pullToRefreshLayout;
		if (Utils.isConnecting(getActivity())) {
			if (liveObject.getLoadmore()) {
				loadMoreRooms();
			} else {
				Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT)
						.show();
				refreshLayout.loadmoreFinish(0);
			}
		}
	}

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentLive");
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onPause();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refreshLayout = pullToRefreshLayout;
		if (Utils.isConnecting(getActivity())) {
			refreshRoomList();
		}
	}

	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentLive");
		super.onResume();
	}

	// Pads only 0 to 9 with a leading zero. For example, 7 gives "07", 42 gives "42", and -3 stays
	// "-3".
	public static String formatTwoDigits(int input) {
		if (input >= 0 && input < 10) {
			return "0" + Integer.toString(input);
		} else {
			return String.valueOf(input);
		}
	}

	// Formats a remaining time in seconds as hh:mm:ss inside the start-time text. A value of zero
	// or less shows the live text instead.
	final void updateCountdown(int seconds) {
		if (seconds <= 0) {
			statusText.setText("正在直播中");
		} else {
			// Under an hour the hours are fixed at 00. For example, 754 s gives 12 minutes and 34
			// seconds, shown as 00:12:34.
			int totalMinutes = seconds / 60;
			if (totalMinutes < 60) {
				int remainder = seconds % 60;
				statusText.setText("将在 00:" + formatTwoDigits(totalMinutes)
						+ ":" + formatTwoDigits(remainder) + " 后开播");
			} else {
				// From one hour up, hours, minutes and seconds are split out. For example, 3725 s
				// gives 62 total minutes, so 1 hour, 2 minutes and 3725 − 3600 − 120 = 5 seconds,
				// shown as 01:02:05. Above 99 hours (360000 s or more), a capped text is shown
				// instead.
				int hours = totalMinutes / 60;
				if (hours > 99) {
					statusText.setText("99:59");
					return;
				}
				int minutes = totalMinutes % 60;
				int second = seconds - 3600 * hours - minutes * 60;
				if (formatTwoDigits(hours).equals("00")
						&& formatTwoDigits(minutes).equals("00")) {
					statusText.setText("正在直播中");
				} else {
					statusText.setText("将在 " + formatTwoDigits(hours) + ":"
							+ formatTwoDigits(minutes) + ":"
							+ formatTwoDigits(second) + " 后开播");
				}
			}
		}
	}

	// Rejoins the current room using the password stored in its roominfo. type is passed on to
	// RoomPlayHandler.
	final void rejoinCurrentRoom(int type) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", liveObject.getRoominfo().getID());
		params.put("password", liveObject.getRoominfo().getPASSWORD());
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/join", params,
				new RoomPlayHandler(this, type));
	}

	// The status text, the room name and the official-room layout all rejoin the current room's
	// chat group. The empty view acts as a retry, the leave button asks for confirmation, and the
	// search and create buttons open their screens.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_livingBar_status:
			if (liveObject != null && liveObject.getRoominfo() != null) {
				EMChatManager.getInstance().joinChatRoom(String.valueOf(liveObject.getRoominfo().getGROUPID()),
						new ChatRoomJoinedNotifyCallback(this));
			}
			break;
		case R.id.fragment_live_roomNameText:
			if (liveObject != null && liveObject.getRoominfo() != null) {
				EMChatManager.getInstance().joinChatRoom(String.valueOf(liveObject.getRoominfo().getGROUPID()),
						new ChatRoomJoinedNotifyCallback(this));
			}
			break;
		case R.id.fragment_live_emptyLayout:
			if (Utils.isConnecting(getActivity())) {
				refreshRoomList();
			}
			break;
		case R.id.fragment_live_officialRoomLayout:
			if (liveObject != null && liveObject.getRoominfo() != null) {
				EMChatManager.getInstance().joinChatRoom(String.valueOf(liveObject.getRoominfo().getGROUPID()),
						new ChatRoomJoinedNotifyCallback(this));
			}
			break;
		// Rejects an empty password with a toast. Otherwise it joins the chat group of the room at
		// selectedPosition, which onRoomSelected set before showing this panel.
		case R.id.combo_submit_button:
			if (passwordInput.getText().toString() == null
					|| passwordInput.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请输入房间密码", Toast.LENGTH_SHORT)
						.show();
			} else {
				EMChatManager.getInstance().joinChatRoom(String.valueOf(roomList.get(selectedPosition).getGROUPID()),
						new ChatRoomSilentJoinCallback(this));
				hideKeyboard();
			}
			break;
		case R.id.live_main_fragment_closeButton:
			hideKeyboard();
			passwordLayout.setVisibility(View.GONE);
			break;
		// Casts the host to MainActivity, so this fragment must be hosted by that activity for
		// sharing to work.
		case R.id.fragment_live_shareButton:
			if (liveObject != null && liveObject.getRoominfo() != null) {
				((MainActivity) getActivity())
						.showRoomInfo(liveObject.getRoominfo());
				((MainActivity) getActivity()).showShareOverlay();
			}
			break;
		// With a current room, a confirmation dialog is shown before stopping. Without one, the
		// button just reloads the list when online.
		case R.id.fragment_live_leaveButton:
			if (liveObject != null) {
				if (liveObject.getRoominfo() != null) {
					new SweetAlertDialog(getActivity(), 3)
							.setTitleText("退出房间")
							.setContentText("确定要退出当前房间")
							.setCancelText("取消")
							.setConfirmText("确定")
							.showCancelButton(true)
							.setCancelClickListener(
									new LiveStopDismissListener(this))
							.setConfirmClickListener(
									new StopLiveConfirmListener(this)).show();
				} else if (Utils.isConnecting(getActivity())) {
					refreshRoomList();
				}
			} else if (Utils.isConnecting(getActivity())) {
				refreshRoomList();
			}
			break;
		case R.id.fragment_live_search:
			openSearch();
			break;
		case R.id.fragment_live_recordVideo:
			createRoom();
			break;
		default:
			break;
		}
	}

	// Decides what tapping a grid room does. If the user is in a room with a number: a different
	// room is refused when full, refused when the user owns their current room, and otherwise asks
	// whether to leave first; the same room joins its chat group directly. If the user is in no
	// room: a full room is refused, an encrypted room opens the password panel, and an open room
	// shows a join dialog.
	public void onRoomSelected(int position) {
		selectedPosition = position;
		if (liveObject != null) {
			if ((liveObject.getRoominfo() != null)
					&& (liveObject.getRoominfo().getROOMNUM() != null && !liveObject
							.getRoominfo().getROOMNUM().equals(""))) {
				if (!roomList.get(selectedPosition).getROOMNUM()
						.equals(liveObject.getRoominfo().getROOMNUM())) {
					if (!roomList.get(selectedPosition).getISFULL()) {
						if (liveObject.getRoominfo().getOWNER() == UserStateUtil
								.getInstace(getActivity()).getUserInfo()
								.getID()) {
							Toast.makeText(getActivity(),
									"您当前已经开房，只有解散后才可以加入其他房间。", Toast.LENGTH_SHORT)
									.show();
						} else {
							passwordLayout.setVisibility(View.GONE);
							String title;
							String remind;
							if (liveObject.getRoominfo().getTYPE() == 2) {
								// The dialog title and text change on non-WiFi connections so the
								// user is warned before streaming over mobile data.
								if (NetUtils.isWifiConnection(getActivity())) {
									title = "提示";
									remind = "您当前已经加入官方大房，是否退出当前房间？";
								} else {
									title = "警告";
									remind = "您当前已经加入官方大房，是否退出当前房间？(非WiFi环境)";
								}
							} else if (NetUtils.isWifiConnection(getActivity())) {
								title = "提示";
								remind = "您当前已经加入"
										+ liveObject.getRoominfo()
												.getROOMNUM() + "房间，是否退出当前房间？";
							} else {
								title = "警告";
								remind = "您当前已经加入"
										+ liveObject.getRoominfo()
												.getROOMNUM()
										+ "房间，是否退出当前房间？(非WiFi环境)";
							}
							new SweetAlertDialog(getActivity(), 3)
									.setTitleText(title)
									.setContentText(remind)
									.setCancelText("取消")
									.setConfirmText("确定")
									.showCancelButton(true)
									.setCancelClickListener(
											new ConfirmDismissListener(this))
									.setConfirmClickListener(
											new LiveRoomTypeConfirmListener(this)).show();
						}
					} else {
						Toast.makeText(getActivity(), "当前房间人数已满，请稍后再试。",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					passwordLayout.setVisibility(View.GONE);
					// join/rejoin room
					EMChatManager
							.getInstance()
							.joinChatRoom(
									String.valueOf(roomList.get(selectedPosition)
											.getGROUPID()),
									new JoinRoomCallback(this));
				}
			} else {
				if (!roomList.get(selectedPosition).getISFULL()) {
					if (roomList.get(selectedPosition).getISENCRYPTED()) {
						showPasswordInput();
						if (NetUtils.isWifiConnection(getActivity())) {
							passwordHint.setText("请输入房间密码");
						} else {
							passwordHint.setText("请输入房间密码 (非WiFi环境)");
						}
						passwordLayout.setVisibility(View.VISIBLE);
					} else {
						passwordLayout.setVisibility(View.GONE);
						String title;
						String remind;
						// For an official room, only the title differs between WiFi and non-WiFi;
						// the text is the same.
						if (roomList.get(selectedPosition).getTYPE() == 2) {
							if (NetUtils.isWifiConnection(getActivity())) {
								title = "提示";
								remind = "确定加入官方大房吗？";
							} else {
								title = "警告";
								remind = "确定加入官方大房吗？";
							}
						} else {
							if (NetUtils.isWifiConnection(getActivity())) {
								title = "提示";
								remind = "确定加入"
										+ roomList.get(selectedPosition)
												.getROOMNUM() + "房间吗？";
							} else {
								title = "警告";
								remind = "当前网络不是WiFi环境，确定加入"
										+ roomList.get(selectedPosition)
												.getROOMNUM() + "房间吗？";
							}
						}
						new SweetAlertDialog(getActivity(), 3)
								.setTitleText(title)
								.setContentText(remind)
								.setCancelText("取消")
								.setConfirmText("确定")
								.showCancelButton(true)
								.setCancelClickListener(
										new DismissClickListener(this))
								.setConfirmClickListener(
										new JoinRoomClickListener(this)).show();
					}
				} else {
					Toast.makeText(getActivity(), "当前房间人数已满，请稍后再试。",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// Source 0 opens a member of the current room. Any other source opens a member of the grid
	// room at position, skipping entries whose getIspic is true.
	public void openMemberInfo(int position, int memberIndex, int source) {
		if (liveObject != null) {
			if (source == 0) {
				Utils.goToUserInfoActivity(getActivity(),
						((GroupMember) liveObject.getRoominfo().getUSERLIST().get(memberIndex)).getUSERTYPE(),
						String.valueOf(((GroupMember) liveObject.getRoominfo().getUSERLIST().get(memberIndex)).getUSERID()));
			} else if (!((GroupMember) roomList.get(position).getUSERLIST().get(memberIndex)).getIspic()) {
				Utils.goToUserInfoActivity(getActivity(),
						((GroupMember) roomList.get(position).getUSERLIST().get(memberIndex)).getUSERTYPE(),
						String.valueOf(((GroupMember) roomList.get(position).getUSERLIST().get(memberIndex)).getUSERID()));
			}
		}
	}

	// Type 1 opens LivingActivity and type 2 opens LivingHallActivity. The activity starts only
	// when roomId is non-empty. The new-type flag is true unless newType is 1, and request code
	// 1100 lets onActivityResult react to a quit.
	public void jumpToRoom(String roomId, int type, int newType) {
		if (!Utils.isFastDoubleClick()) {
			Log.e("跳转房间", "222");
			Intent intent = null;
			if (type == 1) {
				intent = new Intent(getActivity(), LivingActivity.class);
			} else if (type == 2) {
				intent = new Intent(getActivity(), LivingHallActivity.class);
			}
			if (roomId != null && !roomId.equals("")) {
				intent.putExtra("ROOMID", roomId);
				intent.putExtra("isNewType ", newType != 1);
				startActivityForResult(intent, 1100);
			}
		}
	}

	// Joins the chat room first. The room id, password, VIP flag and type travel in the callback
	// for the next step.
	public void enterRoomWithChat(String roomId, String password, int isVip,
			int type, String chatRoomId) {
		Log.e("进入直播首页", "调用加入房间检查方法");
		EMChatManager.getInstance().joinChatRoom(chatRoomId,
				new ChatRoomJoinMessageCallback(this, roomId, password, isVip, type));
	}

	// Starts the room screen chosen by type, but only when the video URL and group name are
	// non-empty and roomId is positive. The room id is passed as a string.
	public void startLivingActivity(String videoUrl, String groupName,
			long groupId, long roomId, int status, int owner,
			Boolean isFirstJoin, int type, int newType) {
		if (!Utils.isFastDoubleClick()) {
			Intent intent;
			if (type == 1) {
				intent = new Intent(getActivity(), LivingActivity.class);
			} else if (type == 2) {
				intent = new Intent(getActivity(), LivingHallActivity.class);
			} else {
				intent = null;
			}
			if (videoUrl != null && !videoUrl.equals("") && groupName != null
					&& !groupName.equals("") && roomId > 0L) {
				intent.putExtra("VIDEOURL", videoUrl);
				intent.putExtra("GROUPNAME", groupName);
				intent.putExtra("GROUPID", groupId);
				intent.putExtra("ROOMID", "" + roomId);
				intent.putExtra("STATUS", status);
				intent.putExtra("isNewType ", newType != 1);
				intent.putExtra("OWNER", owner);
				intent.putExtra("ISFIRSTJOIN", isFirstJoin);
				startActivityForResult(intent, 1100);
			}
		}
	}

	// Joins without a password and hands the stream and group details to LivingRoomJoinHandler for
	// the next step.
	public void joinRoomAndStart(String roomId, String videoUrl,
			String groupName, long groupId, int type) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("roomid", roomId);
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/newshowroom/join", params,
				new LivingRoomJoinHandler(this, videoUrl, groupName, groupId,
						roomId, type));
	}

	// An owner of a current room is refused with a toast showing the room number. A member of
	// another room is asked whether to leave first. With no current room, CreateLiveRoomActivity
	// opens under request 1200.
	public void createRoom() {
		if (liveObject != null) {
			if ((liveObject.getRoominfo() != null)
					&& (liveObject.getRoominfo().getROOMNUM() != null && !liveObject
							.getRoominfo().getROOMNUM().equals(""))) {
				// 如果有当前房间
				if (liveObject.getRoominfo().getOWNER() == UserStateUtil
						.getInstace(getActivity()).getUserInfo().getID()) {
					Toast.makeText(
							getActivity(),
							"您当前已开房！房号"
									+ liveObject.getRoominfo().getROOMNUM()
									+ "，只有解散后才可以开房", Toast.LENGTH_SHORT).show();
				} else {
					passwordLayout.setVisibility(View.GONE);
					String remind = "";
					if (liveObject.getRoominfo().getTYPE() == 2) {
						if (NetUtils.isWifiConnection(getActivity())) {
							remind = "您当前已加官方大房间，是否退出再开房？";
						} else {
							remind = "您当前已加入官方大房间，是否退出再开房？(当前网络不是WiFi环境)";
						}
					} else {
						if (NetUtils.isWifiConnection(getActivity())) {
							remind = "您当前已加入"
									+ liveObject.getRoominfo().getROOMNUM()
									+ "房间，是否退出再开房？";
						} else {
							remind = "您当前已加入"
									+ liveObject.getRoominfo().getROOMNUM()
									+ "房间，是否退出再开房？(当前网络不是WiFi环境)";
						}
					}
					new SweetAlertDialog(getActivity(), 3)
							.setTitleText("提示")
							.setContentText(remind)
							.setCancelText("取消")
							.setConfirmText("确定")
							.showCancelButton(true)
							.setCancelClickListener(
									new LiveDialogDismissListener(this))
							.setConfirmClickListener(
									new LiveDialogClickListener(this)).show();
				}
			} else {
				if (!Utils.isFastDoubleClick()) {
					// 没有正在进行的房间的话直接开房
					Intent intent2 = new Intent(getActivity(),
							CreateLiveRoomActivity.class);
					startActivityForResult(intent2, 1200);
				}
			}
		}
	}

	public void openSearch() {
		if (!Utils.isFastDoubleClick()) {
			Intent intent3 = new Intent(getActivity(), LiveSearchActivity.class);
			startActivity(intent3);
		}
	}

	// Shares the current room, whose roominfo must be non-null.
	public void shareRoom() {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(getActivity(),LivingShareFriendActivity.class);
			intent.putExtra("groupID", liveObject.getRoominfo().getGROUPID());
			intent.putExtra("roomID", liveObject.getRoominfo().getID() + "");
			intent.putExtra("roomPWD", liveObject.getRoominfo().getPASSWORD());
			intent.putExtra("roomNUM", liveObject.getRoominfo().getROOMNUM());
			// SHOWTIME is read as epoch milliseconds and formatted as HH:mm in the device's
			// default time zone.
			Date date = new Date(liveObject.getRoominfo().getSHOWTIME());
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String string = format.format(date);
			intent.putExtra("time", string + " 开播");

			// TYPE 1 with a name shares as a personal room using the host photo. TYPE 2 with a
			// room name shares as an official room using the room picture. Otherwise neither the
			// name nor the picture extra is added.
			if (liveObject.getRoominfo().getTYPE() == 1
					&& liveObject.getRoominfo().getNAME() != null) {
				intent.putExtra("isOfficial", false);
				intent.putExtra("name", liveObject.getRoominfo().getNAME());
				intent.putExtra("url", liveObject.getRoominfo().getHPHOTO());
			} else if (liveObject.getRoominfo().getTYPE() == 2
					&& liveObject.getRoominfo().getROOMNAME() != null) {
				intent.putExtra("isOfficial", true);
				intent.putExtra("name", liveObject.getRoominfo().getROOMNAME());
				intent.putExtra("url", liveObject.getRoominfo().getROOMPIC());
			}
			startActivity(intent);
		}
	}

	// -1 is Activity.RESULT_OK. A room screen (1100) that returns isQuit true triggers a reload
	// when online, as does any successful room creation (1200).
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1100 && resultCode == -1) {
			if (data != null) {
				if (data.getBooleanExtra("isQuit", false)) {
					if (Utils.isConnecting(getActivity())) {
						refreshRoomList();
					}
				}
			}
		}
		if (requestCode == 1200 && resultCode == -1) {
			if (Utils.isConnecting(getActivity())) {
				refreshRoomList();
			}
		}
	}
}
