/*
 * Shows a user's profile page, either the signed-in user's own or someone else's, decided by
 * comparing the "userid" intent extra with the stored login. onCreate binds the views and sets the
 * own-versus-other visibility. It then paints the cached profile, tags and photos from the local
 * database and disk cache, and requests fresh data when the device is online. loadUserData parses
 * such a response JSON, repaints everything and writes the cache and database back. Clicks open
 * editors, chat, photo pickers and friend or blacklist dialogs, whose results come back through
 * onActivityResult keyed by request code and often trigger a refetch.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.AlbumAdapter2;
import com.talvorix.thesocialmovie.adapter.VisitHeadAdapter;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.pojo.TagObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.HorizontalListView;
import com.talvorix.thesocialmovie.view.MyGridView;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.scrollview.PullScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every clickable view registered in bindListeners routes here through onClick, so new click
 * targets need both a listener registration and a case in that switch.
 */
public class UserInfoActivity extends BaseActivity2 implements View.OnClickListener {

	private LinearLayout actionContainer;
	private RelativeLayout coverLayout;

	private TextViewWithEmoji movieTagsView;
	private TextViewWithEmoji actorTagsView;
	private TextViewWithEmoji filmTypeTagsView;
	private HorizontalListView visitList;

	/**
	 * The profile currently on screen. It is filled from the database in loadCachedData and
	 * replaced by the parsed server user in loadUserData, and many click paths dereference it
	 * without a null check.
	 */
	private UserObject user;
	private int screenWidth;
	private PullScrollView scrollView;

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	RelativeLayout photoLayout;

	private MyGridView photoGrid;
	AlbumAdapter2 photoAdapter;
	/**
	 * The album adapter is built over this same list instance, so updates must clear and refill it
	 * and then notify the adapter rather than assign a new list.
	 */
	final List<AlbumObject> albumPhotos = new ArrayList<AlbumObject>();

	private SimpleDraweeView avatar, coverImage, genderBadgeBg, avatarBg;

	private NameViewWithEmoji nameView, descView;

	private ImageView backButton;
	private Button editButton;

	private LinearLayout messageLayout;
	private LinearLayout editTagsLayout;
	private LinearLayout settingsLayout;
	private LinearLayout visitLayout;
	private LinearLayout blockLayout;
	private RelativeLayout coinLayout;
	private RelativeLayout dynamicLayout;
	private RelativeLayout wantLayout;
	private RelativeLayout inviteLayout;

	private SimpleDraweeView visitIcon;
	private SimpleDraweeView visitBadge;

	private TextView inviteCountText, balanceText, commentCountText,
			wantWatchText;
	private TextView emptyVisitText, ageText, userNumText;

	TextView friendActionText;

	ImageView friendIcon;

	/**
	 * Name shown in the header: the remark name when set, otherwise the user name. It stays null
	 * until showUser has run, and it is passed on to the dynamic and want-to-watch pages.
	 */
	private String remarkName;

	LinearLayout addFriendLayout;

	// utils
	private ACache cache;

	/**
	 * Bitmaps waiting for upload. The camera result puts one bitmap here; uploadCover reads only
	 * the first entry and uploadPhotos sends every non-null entry.
	 */
	List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
	private List<TagObject> selectedTags = new ArrayList<TagObject>();

	/**
	 * Working copy of the viewed user's tags, handed to the tag editor and replaced wholesale by
	 * the editor's result.
	 */
	private TagListObject tagObject = new TagListObject();

	// ~ tags
	private String movieTagText = "";

	private String actorTagText = "";

	private String filmTypeTagText = "";

	private VisitHeadAdapter visitAdapter = null;

	ArrayList<VisitObject> visits = new ArrayList<VisitObject>();

	// status
	private boolean isSelf = Boolean.FALSE;
	/**
	 * Set from the server's ISFRIEND value in showUser; it drives the friend dialog wording and
	 * whether the remark menu item is visible.
	 */
	boolean isFriend = Boolean.FALSE;

	/**
	 * Guards the add-friend click so that showFriendDialog is not entered again while it is
	 * already running; it is cleared on every path out of showFriendDialog.
	 */
	boolean addingFriend = Boolean.FALSE;
	/**
	 * Exactly one of the two photo modes is switched on before the album picker is opened; a
	 * camera result is only accepted while either mode is true.
	 */
	boolean singlePhotoMode = Boolean.FALSE;
	boolean multiPhotoMode = Boolean.FALSE;
	/**
	 * Number of times this user's chat account name appears in the blacklist; any value above zero
	 * switches the block dialog's confirm button to the remove label.
	 */
	int blockCount = 0;

	// user basic info
	String userId;

	/**
	 * Message codes 3, 4 and 5 are posted to this handler from the friend-request and
	 * camera-result paths.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UserInfoMessageHandler(this);

	/**
	 * Applies a server photo list to the grid, newest first after the in-place reverse. An empty
	 * or null list leaves the grid and the cache untouched. Cells are (screenWidth - 100) / 4
	 * wide, e.g. 245 px on a 1080 px screen.
	 */
	private void showPhotos(FriendsDetailstList detailList) {
		List<AlbumObject> photos = detailList.getPhotos();
		if (photos != null && photos.size() > 0) {
			Collections.reverse(photos);
			albumPhotos.clear();
			albumPhotos.addAll(photos);

			// The adapter is created lazily on the first non-empty list and only notified
			// afterwards, because it shares albumPhotos.
			if (photoAdapter == null) {
				photoAdapter = new AlbumAdapter2(this, albumPhotos,
						(screenWidth - 100) / 4);
				photoGrid.setAdapter(photoAdapter);
			} else {
				photoAdapter.notifyDataSetChanged();
			}
			photoLayout.setVisibility(View.VISIBLE);
			// Stored under a per-user key that loadCachedData reads back on the next open of this
			// page.
			cache.put("userinfo_photo_list" + userId, detailList);
		}
	}

	/**
	 * Paints cached tags for each category that has entries. A null argument, as on a cache miss,
	 * or an empty category leaves the matching view unchanged.
	 */
	private void showTags(TagListObject tag) {
		if (tag != null) {
			if (tag.getTags_movie().size() > 0) {
				tagObject.getTags_movie().clear();
				tagObject.getTags_movie().addAll(tag.getTags_movie());

				movieTagText = tag.getTags_movie().toString().replaceAll("", "");
				// The subSequence drops the first and last characters of the list's string form;
				// for a standard Java list "[Action, Drama]" this leaves "Action, Drama".
				movieTagsView.setText(this, movieTagText.subSequence(1,
						movieTagText.length() - 1));
			}

			if (tag.getTags_actors().size() > 0) {
				tagObject.getTags_actors().clear();
				tagObject.getTags_actors().addAll(tag.getTags_actors());
				actorTagText = tag.getTags_actors().toString().replaceAll("",
						"");
				actorTagsView.setText(this, actorTagText.subSequence(1,
						actorTagText.length() - 1));
			}

			if (tag.getTags_filmtype().size() > 0) {
				tagObject.getTags_filmtype().clear();
				tagObject.getTags_filmtype().addAll(tag.getTags_filmtype());
				filmTypeTagText = tag.getTags_filmtype().toString()
						.replaceAll("", "");
				filmTypeTagsView.setText(this, filmTypeTagText.subSequence(1,
						filmTypeTagText.length() - 1));
			}
		}
	}

	/**
	 * Parses a profile response, updates the header, tags, visitors and photos, then caches the
	 * tags and upserts the user row. Unparseable JSON or a false flag returns before anything on
	 * screen changes.
	 */
	void loadUserData(String response) {
		final FriendsDetailstList detailList = JsonUtils.fromJson(response,
				FriendsDetailstList.class);

		if (detailList != null) {
			if (!detailList.isFlag())
				return;
			user = detailList.getUser();

			if (user != null) {
				// A non-zero user marker equal to the ID is kept only for the viewer's own
				// profile; everyone else is stored with 0.
				if (isSelf) {

					user.setUser(user.getID());
					user.setSEX(user.getSEX());
					user.setBIRTHDAY(user.getBIRTHDAY());
					user.setUSERNUM(user.getUSERNUM());
					user.setDES(user.getDES());
					user.setUSERNAME(user.getUSERNAME());
					user.setLEVEL(user.getLEVEL());

				} else {
					user.setUser(0);
				}
				showUser();
			}

			// Collects only the non-empty categories for the tag cache. An empty category shows
			// the placeholder text in its view, while tagObject keeps whatever entries it held
			// before for that category.
			TagListObject tagListObject = new TagListObject();
			if (detailList.getTags_movie().size() > 0) {
				tagListObject.setTags_movie(detailList.getTags_movie());

				tagObject.getTags_movie().clear();
				tagObject.getTags_movie().addAll(detailList.getTags_movie());
				movieTagText = detailList.getTags_movie().toString()
						.replaceAll("", "");
				movieTagsView.setText(this, movieTagText.subSequence(1,
						movieTagText.length() - 1));
			} else {
				movieTagsView.setText("暂无");
			}

			if (detailList.getTags_actors().size() > 0) {
				tagListObject.setTags_actors(detailList.getTags_actors());

				tagObject.getTags_actors().clear();
				tagObject.getTags_actors().addAll(detailList.getTags_actors());
				actorTagText = detailList.getTags_actors().toString()
						.replaceAll("", "");
				actorTagsView.setText(this, actorTagText.subSequence(1,
						actorTagText.length() - 1));
			} else {
				actorTagsView.setText("暂无");
			}

			if (detailList.getTags_filmtype().size() > 0) {
				tagListObject.setTags_filmtype(detailList.getTags_filmtype());

				tagObject.getTags_filmtype().clear();
				tagObject.getTags_filmtype().addAll(

				detailList.getTags_filmtype());
				filmTypeTagText = detailList.getTags_filmtype().toString()
						.replaceAll("", "");
				filmTypeTagsView.setText(this, filmTypeTagText.subSequence(1,
						filmTypeTagText.length() - 1));
			} else {
				filmTypeTagsView.setText("暂无");
			}

			user.setTob(tagListObject);
			cache.put("tagList" + userId, tagListObject);

			List<VisitObject> visitObjects = detailList.getVisits();
			// With visitors present, the list replaces the empty-state text and the visitor row
			// becomes clickable. With none, the click listener is removed so the row does nothing.
			if (visitObjects != null && visitObjects.size() != 0) {
				visits.clear();
				visits.addAll(visitObjects);
				if (visitAdapter == null) {
					visitAdapter = new VisitHeadAdapter(this, visits, 0);
					visitList.setAdapter(visitAdapter);
				} else
					visitAdapter.notifyDataSetChanged();

				visitList.setVisibility(View.VISIBLE);
				emptyVisitText.setVisibility(View.GONE);
				visitIcon.setVisibility(View.VISIBLE);

				visitLayout.setOnClickListener(this);
			} else {
				visitList.setVisibility(View.GONE);

				emptyVisitText.setVisibility(View.VISIBLE);
				visitIcon.setVisibility(View.GONE);

				visitLayout.setOnClickListener(null);
			}
			showPhotos(detailList);

			// Upsert keyed by the server user's ID, so the next loadCachedData finds this data
			// even when offline.
			UserObject userObject = DBUtil.getInstace(this).searchUserById(
					user.getID());
			if (userObject == null) {
				DBUtil.getInstace(this).insertUser(user);
			} else {
				DBUtil.getInstace(this).updateUserById(userObject.getID(),
						user);
			}
		}
	}

	/**
	 * The parameter shadows the field of the same name. On true it posts code 3 and sends a
	 * command message carrying the request type, both users' coordinates, the send date and names
	 * and avatars to the account "mt" + ID. On false it only posts code 4.
	 */
	void sendFriendRequest(boolean isFriend) {
		if (isFriend) {
			handler.sendEmptyMessage(3);
			// 构造消息体
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
			message.addBody(new CmdMessageBody("request"));
			message.setReceipt("mt" + user.getID());
			message.setAttribute("messageType", "FRIENDREQUEST");
			message.setAttribute("state", 1);
			message.setAttribute("type", "request");
			// 发起人的经纬度
			message.setAttribute("fromLoginLocate", UserStateUtil.getInstace(
					UserInfoActivity.this).getLocationTemp());
			// 被发起人的经纬度
			message.setAttribute("toLoginLocate", user.getLASTCOORD());
			// If the date cannot be produced, the attribute is left off and the message is still
			// sent.
			try {
				message.setAttribute("date", String.valueOf(TimeRender
						.getDate())); // 发送时间
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// 发起人的昵称
			try {
				message.setAttribute("fromUserName", UserStateUtil.getInstace(
						this).getUserInfo().getUSERNAME());
				message.setAttribute("fromUserHead", UserStateUtil.getInstace(
						this).getUserInfo().getHEADPIC());
			} catch (Exception e) {

			}
			message.setAttribute("toUserName", user.getUSERNAME());
			message.setAttribute("toUserHead", user.getHEADPICTHUMB());
			// 发送消息
			EMChatManager.getInstance().sendMessage(message, null);

		} else {
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Only looks up views and hides the action bar. It has to run before initData and
	 * bindListeners, which use these fields.
	 */
	private void initToolbar() {
		getSupportActionBar().hide();
		scrollView = (PullScrollView) findViewById(R.id.scroll_view);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);

		backButton = (ImageView) findViewById(R.id.user_back_image);
		backButton.setVisibility(View.VISIBLE);
		editButton = (Button) findViewById(R.id.user_edit_button);

		photoGrid = (MyGridView) findViewById(R.id.grid);
		coverLayout = (RelativeLayout) findViewById(R.id.user_small_pic_layout);
		coverImage = (SimpleDraweeView) findViewById(R.id.user_small_pic);
		actionContainer = (LinearLayout) findViewById(R.id.line_layout);

		messageLayout = (LinearLayout) findViewById(R.id.user_message_layout);
		addFriendLayout = (LinearLayout) findViewById(R.id.add_friend_layout);
		blockLayout = (LinearLayout) findViewById(R.id.ll_chat);

		photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		coinLayout = (RelativeLayout) findViewById(R.id.user_coin_layout);
		dynamicLayout = (RelativeLayout) findViewById(R.id.user_her_dynamic);
		wantLayout = (RelativeLayout) findViewById(R.id.user_her_want_layout);
		inviteLayout = (RelativeLayout) findViewById(R.id.user_wodeyaoyue);// 我的邀约(他自己的)
		inviteLayout = (RelativeLayout) findViewById(R.id.user_wodeyaoyue);

		settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);
		visitLayout = (LinearLayout) findViewById(R.id.user_visitor_layout);
		editTagsLayout = (LinearLayout) findViewById(R.id.filmType_layout);

		visitIcon = (SimpleDraweeView) findViewById(R.id.user_visitor_image);
		visitBadge = (SimpleDraweeView) findViewById(R.id.user_visit);

		inviteCountText = (TextView) findViewById(R.id.user_her_invite_counts);
		balanceText = (TextView) findViewById(R.id.balance_count);
		commentCountText = (TextView) findViewById(R.id.user_her_comment_count);
		wantWatchText = (TextView) findViewById(R.id.user_her_want);
		emptyVisitText = (TextView) findViewById(R.id.user_visitor_girl);

		avatar = (SimpleDraweeView) findViewById(R.id.user_photo);

		nameView = (NameViewWithEmoji) findViewById(R.id.user_nickname);
		genderBadgeBg = (SimpleDraweeView) findViewById(R.id.user_head_woman_bg);
		avatarBg = (SimpleDraweeView) findViewById(R.id.user_head_bg);
		descView = (NameViewWithEmoji) findViewById(R.id.user_summary);
		ageText = (TextView) findViewById(R.id.age_text);
		balanceText = (TextView) findViewById(R.id.balance_count);
		userNumText = (TextView) findViewById(R.id.userid_text);

		friendActionText = (TextView) findViewById(R.id.user_second_balance_money_text);
		friendIcon = (ImageView) findViewById(R.id.user_friend_adjust);

		movieTagsView = (TextViewWithEmoji) findViewById(R.id.content_text1);
		actorTagsView = (TextViewWithEmoji) findViewById(R.id.content_text);
		filmTypeTagsView = (TextViewWithEmoji) findViewById(R.id.content_text2);

		visitList = (HorizontalListView) findViewById(R.id.user_visitor_list);
	}

	/**
	 * Must run after initToolbar and before loadData and bindListeners, because both read userId
	 * and isSelf. When no login info is stored, isSelf stays false and none of the visibility
	 * changes below are applied.
	 */
	private void initData() {
		cache = ACache.get(this);
		screenWidth = PicUtil.getWidth(this);
		userId = getIntent().getStringExtra("userid");

		if (UserStateUtil.getInstace(this).getUserInfo() != null) {
			if (userId.equals(String.valueOf(UserStateUtil.getInstace(this)
					.getUserInfo().getID()))) {
				isSelf = true;
				visitLayout.setVisibility(View.VISIBLE);
				settingsLayout.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.VISIBLE);
				actionContainer.setVisibility(View.GONE);
			} else {
				isSelf = false;
				visitLayout.setVisibility(View.GONE);
				findViewById(R.id.user_her_history).setVisibility(View.GONE);
				findViewById(R.id.user_her_favorite).setVisibility(View.GONE);
				settingsLayout.setVisibility(View.GONE);
				// The action bar of buttons stays hidden for user ID "1" even when it belongs to
				// someone else.
				if (!"1".equals(userId)) {
					actionContainer.setVisibility(View.VISIBLE);
				}
				visitBadge.setVisibility(View.GONE);
			}
		}

		// The cover area is 23/36 of the screen width, with the integer division done first: 1080
		// gives 30 * 23 = 690, while 1000 gives 27 * 23 = 621.
		LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(
				screenWidth, screenWidth / 36 * 23);
		coverLayout.setLayoutParams(coverParams);

		RelativeLayout.LayoutParams coverimageParams = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		// The cover image is square and pulled up 200 px inside the shorter cover area; the
		// pull-to-stretch scroll view uses it as its header.
		coverimageParams.topMargin = -200;
		coverImage.setLayoutParams(coverimageParams);

		scrollView.setHeader(coverImage);

	}

	/**
	 * Cached data is painted first so the page shows something immediately. The network fetch is
	 * skipped entirely when offline, which leaves the loading view up if nothing was cached.
	 */
	private void loadData() {

		loadCachedData();

		if (!Utils.isConnecting(this))
			return;

		fetchUserInfo();

	}

	/**
	 * Edit, tag and coin targets are wired only for the viewer's own profile, and message,
	 * add-friend and block targets only for others. Their visibility was set earlier in initData.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		coverLayout.setOnClickListener(this);

		if (isSelf) {
			editTagsLayout.setOnClickListener(this);
			editButton.setOnClickListener(this);
			coinLayout.setOnClickListener(this);
		} else {
			messageLayout.setOnClickListener(this);
			addFriendLayout.setOnClickListener(this);
			blockLayout.setOnClickListener(this);
		}
		settingsLayout.setOnClickListener(this);
		avatar.setOnClickListener(this);

		dynamicLayout.setOnClickListener(this);
		wantLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);

		visitList.setOnItemClickListener(new VisitorItemClickListener(this));
	}

	/**
	 * Counts matches against the chat account name "mt" + userId, the same prefix used as the
	 * friend-request receipt.
	 */
	final void countBlacklist() {
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernames();
		for (int i = 0; i < blackList.size(); i++) {
			if (blackList.get(i).equals("mt" + userId))
				blockCount += 1;
		}
	}

	/**
	 * userId must be numeric; Integer.parseInt throws on null or non-digits. With no stored user
	 * the loading view is shown, and tags and photos are not read from cache.
	 */
	private void loadCachedData() {
		user = DBUtil.getInstace(this).searchUserById(
				Integer.parseInt(userId));
		if (user != null) {
			showUser();
			TagListObject tagListObject = (TagListObject) cache
					.getAsObject("tagList" + userId);
			showTags(tagListObject);
			if (isSelf)
				editTagsLayout.setOnClickListener(this);
			else
				editTagsLayout.setOnClickListener(null);
			// The cached photo list is read back as a JSON string and parsed; a missing entry
			// gives a null list and the grid is left alone.
			String photoList = cache.getAsString("userinfo_photo_list" + userId);
			FriendsDetailstList detailList = JsonUtils.fromJson(photoList,
					FriendsDetailstList.class);
			if (detailList != null) {
				List<AlbumObject> photos = detailList.getPhotos();
				if (photos != null && photos.size() != 0) {
					albumPhotos.clear();
					albumPhotos.addAll(photos);

					if (photoAdapter == null) {
						photoAdapter = new AlbumAdapter2(this, albumPhotos,
								(screenWidth - 100) / 4);
						photoGrid.setAdapter(photoAdapter);
					} else {
						photoAdapter.notifyDataSetChanged();
					}
					photoLayout.setVisibility(View.VISIBLE);
				}
			}

		} else {
			showLoading();
		}
	}

	/**
	 * Sends the current user's ID and the viewed ID as a GET. It needs stored login info, because
	 * getUserInfo() is dereferenced directly.
	 */
	final void fetchUserInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("toviewid", userId);
		SingletonHttpClient.getInstance(this).get("http://203.0.113.10:8080/mt/user/newshow",
				params, new UserInfoDataResponseHandler(this));
	}

	// 显示用户信息
	private void showUser() {
		// The avatar and cover are only replaced when a URL is present, so earlier images stay in
		// place on a null value.
		String avatarUrl = user.getHEADPIC();
		if (avatarUrl != null)
			avatar.setImageURI(Uri.parse(avatarUrl));

		String coverImageUrl = user.getBGPIC();
		if (coverImageUrl != null) {
			coverImage.setImageURI(Uri.parse(coverImageUrl));
		}

		// A sex value equal to the compared marker selects the man drawables; any other value,
		// null included, selects the woman drawables.
		if ("男".equals(user.getSEX())) {
			genderBadgeBg.setImageURI(Uri
					.parse("res://com.talvorix.thesocialmovie/"
							+ R.drawable.user_head_man_bg));
			avatarBg.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"
					+ R.drawable.user_head_bg));
		} else {
			genderBadgeBg.setImageURI(Uri
					.parse("res://com.talvorix.thesocialmovie/"
							+ R.drawable.user_head_woman_bg));
			avatarBg.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"
					+ R.drawable.user_head_woman_bg2));
		}

		String birthday = user.getBIRTHDAY();
		if (birthday != null && !"".equals(birthday)) {
			// Dashes are turned into slashes before parsing with the Date(String) constructor,
			// e.g. "1990-05-12" becomes "1990/05/12".
			Date date = new Date(birthday.replaceAll("-", "/"));
			ageText.setText(Utils.getAge(date));
		}

		remarkName = user.getREMARKNAME();
		if (remarkName == null || "".equals(remarkName)) {
			remarkName = user.getUSERNAME();
		}
		nameView.setText(this, remarkName);

		String userSummary = user.getDES();
		if (userSummary != null && !"".equals(userSummary)) {
			descView.setText(this, userSummary);
		} else {
			descView.setText(this, "暂无心情");
		}

		userNumText.setText("ID:" + user.getUSERNUM());

		String isFriendStr = user.getISFRIEND();
		// Only "0" and "1" change isFriend and the friend button; any other value leaves both as
		// they were.
		if ("0".equals(isFriendStr)) {
			if (!isSelf) {
				isFriend = false;
				friendIcon.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/"
								+ R.drawable.user_p_add));
				friendActionText.setText("添加好友");
			}
		} else if ("1".equals(isFriendStr)) {
			if (!isSelf) {
				isFriend = true;
				friendIcon.setImageURI(Uri
						.parse("res://com.talvorix.thesocialmovie/"
								+ R.drawable.user_p_minus));
				friendActionText.setText("解除好友");
			}
		}
		// Forces onPrepareOptionsMenu to run again so that the remark item follows the new
		// isFriend value.
		invalidateOptionsMenu();
		// An invite count of zero shows a placeholder text instead of "0个".
		if (user.getINVITECOUNT() != 0)
			inviteCountText.setText(user.getINVITECOUNT() + "个");
		else {
			inviteCountText.setText("无约会进行中");
		}
		wantWatchText.setText(user.getWANTTOWATCHCOUNT() + "部");
		commentCountText.setText(user.getCOMMENTCOUNT() + "条");

		if (isSelf)
			balanceText.setText("余额：" + user.getSURPLUSJIFEN());
	}

	/**
	 * The loading view is created and attached only once, so repeated calls do not stack duplicate
	 * views.
	 */
	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	/**
	 * Does nothing when showLoading has never run.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开编辑资料页面
	 */
	private void openEditProfile() {
		// Request code 500 comes back to onActivityResult, which refetches the profile after a
		// successful edit.
		if (!Utils.isFastDoubleClick()) {

			Intent intent = new Intent(this, UserInfoEditActivity.class);

			intent.putExtra("face", user.getHEADPICTHUMB());
			intent.putExtra("username", nameView.getTextWithEmoji(this));
			intent.putExtra("des", descView.getTextWithEmoji(this));
			intent.putExtra("age", user.getBIRTHDAY());
			startActivityForResult(intent, 500);
		}
	}

	/**
	 * 聊天
	 */
	private void openChat() {
		// The name extra uses the remark name when one is set; any exception while building the
		// intent is swallowed and no chat opens.
		if (!Utils.isFastDoubleClick()) {
			final UserObject userObject = user;
			try {
				if (userObject != null) {
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("id", user.getID() + "");
					intent.putExtra("pic", user.getHEADPIC());
					final String remarkName = user.getREMARKNAME();
					if (remarkName == null || "".equals(remarkName)) {
						intent.putExtra("name", user.getUSERNAME());
					} else {
						intent.putExtra("name", remarkName);
					}

					startActivity(intent);
					overridePendingTransition(R.anim.photo_enter, R.anim.photo_exit);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * A rapid second tap resets addingFriend and returns without a dialog. Otherwise the question
	 * text depends on isFriend, and the confirm button goes to ToggleStateDialogListener.
	 */
	private void showFriendDialog() {
		if (Utils.isFastDoubleClick()) {
			addingFriend = false;
			return;
		}
		String message = "是否加对方为好友？";
		if (isFriend)
			message = "是否删除该好友？";
		// 提示框
		SweetAlertDialog dialog = new SweetAlertDialog(this, 3);
		dialog.setTitleText("好友").setContentText(message).setCancelText("取消")
				.setConfirmText("确定").showCancelButton(true)
				.setCancelClickListener(new DismissDialogListener(this))
				.setConfirmClickListener(new ToggleStateDialogListener(this))
				.show();
		addingFriend = false;
	}

	/**
	 * Request code 0 is handled in onActivityResult whatever the result code is, so returning from
	 * this page always refetches when online.
	 */
	final void openReport() {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(this, SettingsReportActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("touid", userId);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * This call, blockUser and deleteFriend all POST the logged-in user's ID with the viewed
	 * userId; each one dereferences getUserInfo() without a null check.
	 */
	final void unblockUser() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("blackuid", userId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/blackfriend/del",
				params, new RemoveBlacklistResponseHandler(this));
	}

	final void blockUser() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("blackuid", userId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/blackfriend/add",
				params, new AddBlacklistResponseHandler(this));
	}

	final void deleteFriend() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("fid", userId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/friend/delete",
				params, new DeleteFriendResponseHandler(this));
	}

	/**
	 * Hits the same profile endpoint as fetchUserInfo but with POST and a different response
	 * handler.
	 */
	final void reloadUser() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("toviewid", userId);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/newshow",
				params, new PhotoListResponseHandler(this));
	}

	/**
	 * Sends type "1" and, when a first bitmap exists, that bitmap compressed as JPEG at quality
	 * 100. Without bitmaps the request still goes out without image data.
	 */
	final void uploadCover() {
		RequestParams params = new RequestParams();
		params.put("uid",
				"" + UserStateUtil.getInstace(this).getUserInfo().getID());
		params.put("type", "1");

		if (photoBitmaps.size() > 0) {
			if (photoBitmaps.get(0) != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();

				photoBitmaps.get(0).compress(Bitmap.CompressFormat.JPEG, 100, output);
				byte[] imageBytes = output.toByteArray();

				params.put("bgpic", new ByteArrayInputStream(imageBytes));
				params.put("bgpic", "havePhoto");
			}
		}

		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/editbgpic",
				params, new UploadBackgroundResponseHandler(this));
	}

	/**
	 * 打开头像相册
	 */
	public void openAlbum() {
		Intent intent = new Intent(this, ImageActivity.class);
		if (user.getHEADPIC() != null && !user.getHEADPIC().equals("")) {

			intent.putExtra("name", user.getUSERNAME());
			intent.putExtra("photo", user.getHEADPIC());
			startActivity(intent);
			overridePendingTransition(R.anim.photo_enter, R.anim.photo_exit);
		}
	}

	/**
	 * Other users' photos are shown with their name and without editing rights; for your own
	 * profile canEdit is true.
	 */
	public void openPhoto(int position) {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(this, PhotoActivity.class);
			if (!isSelf) {
				intent.putExtra("name", user.getUSERNAME());
			}
			intent.putExtra("canEdit", isSelf);
			intent.putExtra("pos", position);
			intent.putExtra("userid", userId);
			startActivity(intent);
			overridePendingTransition(R.anim.photo_enter, R.anim.photo_exit);
		}
	}

	public void clearPhotos() {
		if (photoBitmaps.size() > 0)
			photoBitmaps.clear();
	}

	/**
	 * Multi mode asks the picker for up to 8 photos, with photocount set to one less than the
	 * current album size, e.g. 2 for 3 photos. The result arrives as request 1020.
	 */
	public void openPhotoAlbum() {
		multiPhotoMode = true;
		singlePhotoMode = false;

		if (!Utils.isFastDoubleClick()) {
			clearPhotos();
			Intent intent = new Intent(this, PhotoAlbumActivity.class);

			if (multiPhotoMode) {
				intent.putExtra("photocount", albumPhotos.size() - 1);
				intent.putExtra("photonum", 8);
			}
			startActivityForResult(intent, 1020);
		}
	}

	/**
	 * Each non-null bitmap is sent as part "photo" + index, so a null entry leaves a gap in the
	 * numbering, while androidPhotoCount counts every entry. Three bitmaps give photo0 to photo2,
	 * count "3" and photo "havePhoto"; a single one gives photo0, count "1" and photo "".
	 */
	public void uploadPhotos() {
		RequestParams params = new RequestParams();
		params.put("uid",
				"" + UserStateUtil.getInstace(this).getUserInfo().getID());

		for (int i = 0; i < photoBitmaps.size(); i++) {
			if (photoBitmaps.get(i) != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();

				photoBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, output);
				byte[] imageBytes = output.toByteArray();

				params.put("photo" + i, new ByteArrayInputStream(imageBytes),
						"topic", "multipart/form-data");
			}
		}
		params.put("androidPhotoCount", "" + photoBitmaps.size());
		if (photoBitmaps.size() > 1)
			params.put("photo", "havePhoto");
		else {
			params.put("photo", "");
		}
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/album/photo/add", params,
				new UploadPhotoResponseHandler(this));
	}

	@SuppressLint("WorldWriteableFiles")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picked paths are handed to a background thread; data is dereferenced here, so a
		// RESULT_OK result is expected to carry an intent.
		if (1020 == requestCode && RESULT_OK == resultCode) {
			ArrayList<String> paths = data.getStringArrayListExtra("paths");

			new PhotoCompressThread(this, paths).start();
		}
		// Result code 1050 is checked for any request code and, while a photo mode is active,
		// replaces the pending bitmaps with the single camera image before posting code 5.
		if (resultCode == 1050) {
			String filePath = data.getStringExtra("camerapath");

			if (filePath != null && !filePath.equals("")) {
				if (multiPhotoMode || singlePhotoMode) {
					clearPhotos();
					photoBitmaps.add(PicUtil.readImagePath(filePath));

					handler.sendEmptyMessage(5);
				}

			}
		}
		switch (requestCode) {
		// Tag names are joined with four spaces after each name, skipping empty names, e.g. A, "",
		// B becomes "A    B    ". A null or empty selection shows the placeholder and returns from
		// the whole method.
		case 17:
			if (data != null) {
				selectedTags.clear();
				selectedTags = (ArrayList<TagObject>) data
						.getSerializableExtra("tag");

				if (selectedTags == null || selectedTags.size() == 0) {
					movieTagsView.setText("暂无");
					return;
				}

				String tagText = "";
				for (int i = 0; i < selectedTags.size(); i++) {
					String name = selectedTags.get(i).getTagname();

					if ("".equals(name)) {
						continue;
					} else {
						tagText += name + "    ";
					}
				}

				movieTagsView.setText(this, tagText);
			}

			break;
		case 30:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;

		// Shared by the profile editor and the settings page; it refetches only on RESULT_OK with
		// data while online.
		case 500:
			if (resultCode == RESULT_OK && data != null
					&& Utils.isConnecting(this)) {
				fetchUserInfo();
			}
			break;

		case 1200:
			if (resultCode == RESULT_OK)
				fetchUserInfo();
			break;

		// Refetches when online, then applies any username, des and age extras straight to the
		// views without waiting for the response.
		case 0:
			if (Utils.isConnecting(this)) {
				fetchUserInfo();
			}

			if (data != null) {
				final Bundle resultBundle = data.getExtras();
				if (resultBundle != null) {
					nameView.setText(this, resultBundle.getString("username"));
					descView.setText(this, resultBundle.getString("des"));
					ageText.setText(resultBundle.getString("age"));
				}
			}
			break;

		// On success the tag lists are cleared and tagObject is replaced by the editor's returned
		// object. Only non-empty categories repaint their views.
		case 517:
			if (resultCode == RESULT_OK) {
				tagObject.getTags_actors().clear();
				tagObject.getTags_filmtype().clear();
				tagObject.getTags_movie().clear();
				tagObject = null;

				if (data != null) {
					tagObject = (TagListObject) data
							.getSerializableExtra("tag");

					if (tagObject.getTags_movie().size() > 0) {
						movieTagText = tagObject.getTags_movie().toString()
								.replaceAll("", "");
						movieTagsView.setText(this, movieTagText
								.subSequence(1, movieTagText.length() - 1));
					}

					if (tagObject.getTags_actors().size() > 0) {
						actorTagText = tagObject.getTags_actors().toString()
								.replaceAll("", "");
						actorTagsView.setText(this, actorTagText.subSequence(1,
								actorTagText.length() - 1));
					}

					if (tagObject.getTags_filmtype().size() > 0) {
						filmTypeTagText = tagObject.getTags_filmtype()
								.toString().replaceAll("", "");
						filmTypeTagsView.setText(this, filmTypeTagText
								.subSequence(1, filmTypeTagText.length() - 1));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avatar and edit button share a case: on your own profile both open the editor, and on
		// someone else's they open the avatar viewer.
		case R.id.user_photo:
		case R.id.user_edit_button:
			if (isSelf)
				openEditProfile();
			else
				openAlbum();
			break;
		case R.id.user_visitor_layout:
		case R.id.user_visitor_image:
			if (!Utils.isFastDoubleClick()) {
				startActivity(new Intent(this, VisitActivity.class));
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
			break;

		case R.id.user_wodeyaoyue:
			if (!(Utils.isFastDoubleClick())) {
				Intent intent = new Intent(this, MyInviteActivity.class);
				intent.putExtra("userid", userId);
				intent.putExtra("isUser", false);
				intent.putExtra("sex", user.getSEX());
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);

			}
			break;

		case R.id.settings_layout:
			if (!Utils.isFastDoubleClick()) {
				startActivityForResult(new Intent(this, SettingsActivity.class),
						500);
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out_left);
			}
			break;
		case R.id.user_back_image:
			finish();
			break;
		case R.id.user_message_layout:
			MobclickAgent.onEvent(this, "7_1_0UserProfile_SentMessage");
			openChat();
			break;
		case R.id.filmType_layout:
			if (isSelf) {
				if (!(Utils.isFastDoubleClick())) {
					Intent intent = new Intent(this, RegisterThreeActivity.class);
					Bundle mBundle = new Bundle();
					intent.putExtra("fromActivityName", "FragmentUser");
					mBundle.putSerializable("tag", tagObject);
					intent.putExtras(mBundle);
					startActivityForResult(intent, 517);
					overridePendingTransition(R.anim.activity_in,
							R.anim.activity_out);
				}
			}
			break;
		case R.id.add_friend_layout:
			// The flag is set before the dialog opens so that a second tap during the same call is
			// ignored.
			if (!addingFriend) {
				addingFriend = true;
				MobclickAgent.onEvent(this,
						"7_1_1UserProfile_AddFriend");
				showFriendDialog();
			}
			break;
		case R.id.ll_chat:
			MobclickAgent.onEvent(this, "7_1_2UserProfile_Block");
			// The confirm label is chosen by blockCount, which countBlacklist computes once in
			// onCreate.
			String str1 = "拉黑";
			if (blockCount > 0)
				str1 = "移除";

			SweetAlertDialog dialog = new SweetAlertDialog(this, 6);
			dialog.setTitleText("提示").setContentText("请选择您的操作").setCancelText("举报")
					.setConfirmText(str1).showCancelButton(true)
					.setCancelClickListener(new DialogActionListener(this))
					.setConfirmClickListener(new ConfirmActionDialogListener(this))
					.show();

			break;
		case R.id.user_small_pic_layout:
			// Only the owner can change the cover. Single mode asks the picker for exactly one
			// photo, and the result comes back as request 1020 like the album.
			if (isSelf) {
				multiPhotoMode = false;
				singlePhotoMode = true;

				if (!Utils.isFastDoubleClick()) {
					clearPhotos();
					Intent intent = new Intent(this, PhotoAlbumActivity.class);

					if (singlePhotoMode) {
						intent.putExtra("photocount", 0);
						intent.putExtra("photonum", 1);
					}
					startActivityForResult(intent, 1020);
				}
			}
			break;
		case R.id.user_her_dynamic:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(this, DynamicActivity.class);
				intent.putExtra("uid", userId);
				intent.putExtra("isUser", isSelf);
				intent.putExtra("name", remarkName);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
			break;
		case R.id.user_her_want_layout:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(this, UserWantActivity.class);
				intent.putExtra("uid", userId);
				intent.putExtra("userName", remarkName);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
			break;

		case R.id.user_coin_layout:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(this, PayCoinsActivity.class);
				startActivityForResult(intent, 1200);
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		// The order matters: views first, then identity and visibility, then data, then listeners
		// that depend on isSelf, and finally the blacklist count used by the block dialog.
		initToolbar();
		initData();
		loadData();
		bindListeners();
		countBlacklist();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_user_info, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Pending requests tied to this context are cancelled first, so later callbacks do not
		// touch a destroyed page; the shared database helper is then closed.
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		if (albumPhotos.size() != 0) {
			albumPhotos.clear();
		}
		if (selectedTags.size() != 0) {
			selectedTags.clear();
		}

		DBUtil.getInstace(this).close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The remark item is always reported as consumed, even when only the toast is shown to
		// non-friends.
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.setting_print_image:
			if (!Utils.isFastDoubleClick()) {
				if (isFriend) {
					Intent intent = new Intent(this, RemarkActivity.class);
					intent.putExtra("fid", String.valueOf(user.getID()));
					intent.putExtra("username", user.getUSERNAME());
					intent.putExtra("remarkname", user.getREMARKNAME());
					startActivity(intent);
					overridePendingTransition(R.anim.activity_in,
							R.anim.activity_out);
				} else
					Toast.makeText(UserInfoActivity.this,
							"好友间才能修改备注，快去加ta好友吧!", Toast.LENGTH_SHORT)
							.show();
			}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem remarkItem = menu.findItem(R.id.setting_print_image);
		// The remark item shows only for friends, as an icon with an empty title.
		if (isFriend) {
			remarkItem.setVisible(true);
			remarkItem.setTitle("");
			remarkItem.setIcon(R.drawable.user_remark);
		} else {
			remarkItem.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		// When viewing your own profile, RESULT_OK is set for the calling page each time this page
		// resumes.
		if (isSelf) {
			setResult(RESULT_OK);
		}
		super.onResume();
	}
}
