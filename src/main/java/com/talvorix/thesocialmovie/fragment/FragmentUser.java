/*
 * Shows the logged-in user's own profile (header images, basic fields, taste tags, album photos
 * and recent visitors) and sends taps to the screens that edit or list them. onCreateView binds
 * the views, sizes the header, registers a ProfileUpdateReceiver and calls refresh. refresh first
 * draws whatever the local database and ACache hold for the user, then posts a request whose
 * response handler is built around this fragment. showDetails applies a server result: it redraws
 * everything and writes it back to ACache and the database, where loadUser looks first, and to
 * UserStateUtil. Child screens report back through onActivityResult by request code, and most
 * replies trigger another fetch.
 */
package com.talvorix.thesocialmovie.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.AlbumAdapter;
import com.talvorix.thesocialmovie.adapter.VisitHeadAdapter;
import com.talvorix.thesocialmovie.activity.DynamicActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.MyInviteActivity;
import com.talvorix.thesocialmovie.activity.PayCoinsActivity;
import com.talvorix.thesocialmovie.activity.PhotoActivity;
import com.talvorix.thesocialmovie.activity.PhotoAlbumActivity;
import com.talvorix.thesocialmovie.activity.RegisterThreeActivity;
import com.talvorix.thesocialmovie.activity.UserInfoEditActivity;
import com.talvorix.thesocialmovie.activity.UserWantActivity;
import com.talvorix.thesocialmovie.activity.VisitActivity;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.HorizontalListView;
import com.talvorix.thesocialmovie.view.MyGridView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.scrollview.PullScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as the single click listener for every tappable area; onClick dispatches on the view ID.
 */
public class FragmentUser extends Fragment implements
		View.OnClickListener {
	/**
	 * Created in setupHeader; loadUser and showDetails read and write the tag list and the photo
	 * list under keys suffixed with the user ID.
	 */
	private ACache cache;
	private PullScrollView scrollView;
	/**
	 * Logged-in user's ID as a string, set by loadUser; it is package-private so
	 * ProfileUpdateReceiver can pass it to fetchUserShow.
	 */
	String userId;
	private String userName;
	/**
	 * Created once by registerUpdateReceiver and unregistered in onDestroy.
	 */
	private ProfileUpdateReceiver updateReceiver;
	private SimpleDraweeView backgroundView,avatarView,visitAvatar;
	private NameViewWithEmoji userNameView;
	private SimpleDraweeView sexIcon;
	private SimpleDraweeView sexBadge;
	private TextView ageView;
	private TextView idView;
	private TextView inviteCountView;
	private TextView coinsView;
	private TextView wantCountView;
	private TextView commentCountView;
	private RelativeLayout albumContainer;
	private RelativeLayout headerLayout;
	/**
	 * Backing list given to photoAdapter; it is cleared and refilled in place rather than
	 * replaced, and then the adapter is notified.
	 */
	private List<AlbumObject> photos;
	private VisitHeadAdapter visitAdapter;
	private ArrayList<VisitObject> visits;
	private TextView emptyVisitView;
	private RelativeLayout dynamicLayout;
	private RelativeLayout wantLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout coinsLayout;
	private MyGridView photoGrid;
	private AlbumAdapter photoAdapter;
	/**
	 * Width of one album grid cell, computed in setupHeader before any adapter is built.
	 */
	private int itemWidth;
	private HorizontalListView visitList;
	private LinearLayout visitLayout;
	private LinearLayout editLayout;
	private LinearLayout mainTabLayout;
	private RelativeLayout badgeLayout;
	private NameViewWithEmoji descView;
	private TextView badgeText;
	private TextViewWithEmoji movieTagsView,actorTagsView,filmTypeTagsView;
	private Button editButton;
	
	/**
	 * Bitmaps picked for the current upload; uploadBgPic reads only the first one.
	 */
	List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();

	/**
	 * True until the first onResume, which skips the unread-count reload because onCreateView's
	 * refresh has just done it.
	 */
	private boolean skipResume = true;
	/**
	 * Profile being shown; null until it is found in the local database or supplied by a server
	 * result in showDetails.
	 */
	private UserObject currentUser;

	/**
	 * Adapters start null and are created the first time there is data to show.
	 */
	public FragmentUser() {
		photoAdapter = null;
		visitAdapter = null;
		photos = new ArrayList<AlbumObject>();
		visits = new ArrayList<VisitObject>();
	}

	/**
	 * Looks up every view in the inflated layout; it must run before any other setup method
	 * touches these fields.
	 */
	private void bindViews(View view) {

		scrollView=(PullScrollView)view.findViewById(R.id.scrollView);
		editButton = (Button) view.findViewById(R.id.button_edit);
		photoGrid = (MyGridView) view.findViewById(R.id.photo_list);
		editLayout = (LinearLayout) view.findViewById(R.id.layout_edit_profile);
		visitAvatar=(SimpleDraweeView)view.findViewById(R.id.avatar_visit);
		inviteCountView = (TextView) view.findViewById(R.id.my_invite_count);
		coinsView = (TextView) view.findViewById(R.id.mycoins_count);
		commentCountView = (TextView) view.findViewById(R.id.usercomment_count);
		wantCountView = (TextView) view.findViewById(R.id.userwant_count);
		emptyVisitView = (TextView) view.findViewById(R.id.text_novisit);
		coinsLayout = (RelativeLayout) view.findViewById(R.id.layout_mycoins);
		dynamicLayout = (RelativeLayout) view.findViewById(R.id.layout_my_dynamic);
		albumContainer = (RelativeLayout) view.findViewById(R.id.albumcontainer);
		wantLayout = (RelativeLayout) view.findViewById(R.id.layout_userwant);
		inviteLayout = (RelativeLayout) view.findViewById(R.id.layout_my_invite);
		visitLayout = (LinearLayout) view.findViewById(R.id.layout_visit);
		mainTabLayout = (LinearLayout) view.findViewById(R.id.layout_tab_user);
		badgeLayout = (RelativeLayout) view.findViewById(R.id.invite_badge);
		headerLayout = (RelativeLayout) view.findViewById(R.id.background_header);
		backgroundView = (SimpleDraweeView) view.findViewById(R.id.background_image);
		avatarView= (SimpleDraweeView) view.findViewById(R.id.catdetail_avatar);
		userNameView = (NameViewWithEmoji) view.findViewById(R.id.user_nickname);
		badgeText = (TextView) view.findViewById(R.id.invite_badge_text);
		sexIcon = (SimpleDraweeView) view.findViewById(R.id.sex);
		sexBadge = (SimpleDraweeView) view.findViewById(R.id.sex_badge);
		descView = (NameViewWithEmoji) view.findViewById(R.id.text_movie_des);
		ageView = (TextView) view.findViewById(R.id.user_age);
		idView = (TextView) view.findViewById(R.id.user_id);
		movieTagsView = (TextViewWithEmoji) view.findViewById(R.id.moviename);
		actorTagsView = (TextViewWithEmoji) view.findViewById(R.id.actor_name);
		filmTypeTagsView = (TextViewWithEmoji) view.findViewById(R.id.filmtype_name);
		visitList = (HorizontalListView) view.findViewById(R.id.visit_list);
	}

	/**
	 * Also creates the cache, so it has to run before refresh reaches loadUser.
	 */
	private void setupHeader() {
		cache = ACache.get(getActivity());
		// Example: a 1080px-wide screen gives (1080 - 100) / 4 = 245px per album cell.
		itemWidth = (PicUtil.getWidth(getActivity()) - 100) / 4;
		int width = PicUtil.getWidth(getActivity());
		// Header height follows a 36:23 ratio, with the integer division done first: width 1080
		// gives 1080 / 36 = 30, and 30 * 23 = 690px.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width,
				width / 36 * 23);
		headerLayout.setLayoutParams(para);
		// The background is a square as wide as the screen, shifted up 200px by the negative top
		// margin so part of it sits above the header's top edge, and it is handed to the scroll
		// view as its header.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width);
		params.topMargin = -200;
		backgroundView.setLayoutParams(params);
		scrollView.setHeader(backgroundView);
		editButton.setVisibility(View.VISIBLE);
	}

	private void setClickListeners() {
		editLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		wantLayout.setOnClickListener(this);
		coinsLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		visitAvatar.setOnClickListener(this);
		visitLayout.setOnClickListener(this);
		mainTabLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	/**
	 * Draws the profile from local storage only: the database row for the logged-in user, the
	 * cached tag list and the cached photo-list JSON. With no database row it asks MainActivity to
	 * show its loading state and leaves the views empty until the server result arrives.
	 */
	private void loadUser() {
		userId = String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID());
		currentUser = DBUtil.getInstace(getActivity()).searchUserById(
				Integer.parseInt(userId));
		if (currentUser != null) {
			showUserInfo();
			TagListObject tagListObject = (TagListObject) cache
					.getAsObject("tagList" + userId);
			showTags(tagListObject);
			FriendsDetailstList detailList = (FriendsDetailstList) JsonUtils
					.fromJson(cache.getAsString("userinfo_photo_list" + userId),
							FriendsDetailstList.class);
			if (detailList != null) {
				List<AlbumObject> photoList = detailList.getPhotos();
				photos.clear();
				// An empty cached photo list leaves the album container's visibility as it was.
				if (photoList == null || photoList.size() == 0) {
				} else {
					photos.addAll(photoList);
					// The adapter is built on first use with itemWidth from setupHeader; after
					// that it is only notified.
					if (photoAdapter == null) {
						photoAdapter = new AlbumAdapter(getActivity(), photos,
								itemWidth, 0);
						photoGrid.setAdapter(photoAdapter);
					} else {
						photoAdapter.notifyDataSetChanged();
					}
					albumContainer.setVisibility(View.VISIBLE);
				}
			}
		} else {
			((MainActivity) getActivity()).showLoading();
		}
	}

	/**
	 * Fills the header and the stat fields from currentUser, which must be non-null; a null image
	 * path leaves the previous image in place.
	 */
	private void showUserInfo() {
		String facePath = currentUser
				.getHEADPIC();
		if (facePath != null) {
			avatarView.setImageURI(Uri.parse(facePath));
		}
		String bgPath = currentUser.getBGPIC();
		
		if (bgPath!= null) {
			backgroundView.setImageURI(Uri.parse(bgPath));
		}
		// Only this exact SEX value selects the man/male drawables; any other value, including
		// null, falls through to the woman/female ones.
		if ("男".equals(currentUser.getSEX())) {
			sexIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/" + R.drawable.man));
			sexBadge.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/" + R.drawable.male));
		} else {
			sexIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/" + R.drawable.woman));
			sexBadge.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/" + R.drawable.female));
		}
		String age = currentUser.getBIRTHDAY();
		// A null or empty birthday leaves the age view unchanged.
		if (age ==null || "".equals(age)) {
		}else {
		// Dashes become slashes before the deprecated Date(String) parser reads the value; for
		// example, 1990-05-12 becomes 1990/05/12.
		Date date=new Date(age.replaceAll("-", "/"));
		ageView.setText(Utils.getAge(date));
		}
		userName = currentUser.getUSERNAME();
		userNameView.setText(getActivity(), userName);
		String des = currentUser.getDES();
		// A missing description shows fixed placeholder text instead of the user's own.
		if (des ==null || "".equals(des)) {
			descView.setText("暂无心情");
		}else {
			descView.setText(getActivity(), des);
		}
		idView.setText("ID:" + String.valueOf(currentUser.getUSERNUM()));
		// Zero invites shows a fixed message instead of a count.
		if (currentUser.getINVITECOUNT()!=0) {
			inviteCountView.setText(currentUser.getINVITECOUNT() + "个");
		}else {
			inviteCountView.setText("无约会进行中");
		}
		
		wantCountView.setText(currentUser.getWANTTOWATCHCOUNT() + "部");
		commentCountView.setText(currentUser.getCOMMENTCOUNT() + "条");
		coinsView.setText("余额：" + currentUser.getSURPLUSJIFEN());

	}
	
	/**
	 * Sends the background-picture upload for the logged-in user with type "1"; the response goes
	 * to a BackgroundUploadHandler built around this fragment.
	 */
	final void uploadBgPic() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));
		params.put("type", "1");
		// Image data is added only when a first bitmap exists and is non-null; otherwise the
		// request carries just uid and type.
		if (selectedBitmaps.size() > 0 && selectedBitmaps.get(0)!= null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The bitmap is JPEG-compressed at quality 100 into memory and wrapped as a stream for
			// the request.
			selectedBitmaps.get(0).compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			params.put("bgpic", bais);
			params.put("bgpic", "havePhoto");
		}

		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/user/editbgpic", params,
				new BackgroundUploadHandler(this));
	}

	/**
	 * Opens the profile editor with the avatar thumbnail, sex and birthday from currentUser, plus
	 * the name and description read back from their emoji views; a RESULT_OK reply under request
	 * 500 refetches the profile.
	 */
	private void openEditProfile() {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(getActivity(), UserInfoEditActivity.class);
			intent.putExtra("face", currentUser
					.getHEADPICTHUMB());
			intent.putExtra("username",
					userNameView.getTextWithEmoji(getActivity()));
			intent.putExtra("des", descView.getTextWithEmoji(getActivity()));
			intent.putExtra("sex", currentUser.getSEX());
			intent.putExtra("age", currentUser.getBIRTHDAY());
			startActivityForResult(intent, 500);

		}

	}

	/**
	 * The null check stops repeated calls from registering a second receiver; the one action
	 * listened for is the one ProfileUpdateReceiver checks.
	 */
	private void registerUpdateReceiver() {
		if (updateReceiver == null) {
			updateReceiver = new ProfileUpdateReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.RegisterThreeActivity");
			getActivity().registerReceiver(updateReceiver, intentFilter);
		}
	}

	/**
	 * Order matters here: loadUser sets userId, which fetchUserShow then sends, so local data is
	 * drawn first and the server result redraws it later.
	 */
	public void refresh() {
		int count = UserStateUtil.getInstace(getActivity()).getInviteUnreadCount(
				UserStateUtil.getInstace(getActivity()).getUserInfo().getID());
		showUnreadBadge(count);
		loadUser();
		fetchUserShow(userId);

	}

	/**
	 * Zero hides the badge; any other count is shown as text.
	 */
	public void showUnreadBadge(int count) {
		if (count != 0) {
			badgeLayout.setVisibility(View.VISIBLE);
			badgeText.setText(String.valueOf(count));
		} else {
			badgeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies one server result: it replaces currentUser when the result has a user, rebuilds the
	 * album, tags and visitors, and then stores the outcome. The tag step needs currentUser to be
	 * non-null, set either from this result or by an earlier loadUser.
	 */
	public void showDetails(FriendsDetailstList detailsList) {
		UserObject user = detailsList.getUser();
		if (user != null) {
			currentUser = null;
			currentUser = user;
			currentUser.setUser(user.getID());
			showUserInfo();
		}
		List<AlbumObject> photoList = detailsList.getPhotos();
		// Photos are cleared before the branch, so an empty result also empties the grid; that is
		// why the adapter is notified and the album is hidden.
		photos.clear();
		if (photoList == null || photoList.size() == 0) {
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
			albumContainer.setVisibility(View.GONE);
			cache.put("userinfo_photo_list" + userId, detailsList);
		} else {
			// The server list is reversed in place before display, so the grid shows it
			// last-to-first.
			Collections.reverse(photoList);
			photos.addAll(photoList);
			if (photoAdapter == null) {
				photoAdapter = new AlbumAdapter(getActivity(), photos, itemWidth,
						0);
				photoGrid.setAdapter(photoAdapter);
			} else {
				photoAdapter.notifyDataSetChanged();
			}
			albumContainer.setVisibility(View.VISIBLE);
			// The photo list is cached in both branches, so an emptied album replaces the older
			// cached list.
			cache.put("userinfo_photo_list" + userId, detailsList);
		}
		// Collects only the non-empty tag categories; the object is cached under the tag key and
		// attached to currentUser, while the tags field gets the same entries for the tag editor.
		TagListObject tagListObject  =new TagListObject();
		if (detailsList.getTags_movie().size() > 0) {
			tagListObject.setTags_movie(detailsList.getTags_movie());
			tags.getTags_movie().clear();
			tags.getTags_movie().addAll(detailsList.getTags_movie());
			// The brackets from the list's toString are cut off by subSequence(1, length - 1); for
			// example, a list [A, B] is shown as A, B.
			movieTagsText = detailsList.getTags_movie().toString().replaceAll("", "");
			movieTagsView.setText(getActivity(),
					movieTagsText.subSequence(1, movieTagsText.length() - 1));
		} else {
			movieTagsView.setText("暂无");
		}
		if (detailsList.getTags_actors().size() > 0) {
			tagListObject.setTags_actors(detailsList.getTags_actors());
			tags.getTags_actors().clear();
			tags.getTags_actors().addAll(detailsList.getTags_actors());
			actorTagsText = detailsList.getTags_actors().toString().replaceAll("", "");
			actorTagsView.setText(getActivity(),
					actorTagsText.subSequence(1, actorTagsText.length() - 1));
		} else {
			actorTagsView.setText("暂无");
		}
		if (detailsList.getTags_filmtype().size() > 0) {
			tagListObject.setTags_filmtype(detailsList.getTags_filmtype());
			tags.getTags_filmtype().clear();
			tags.getTags_filmtype().addAll(detailsList.getTags_filmtype());
			filmTypeTagsText = detailsList.getTags_filmtype().toString()
					.replaceAll("", "");
			filmTypeTagsView.setText(getActivity(), filmTypeTagsText.subSequence(1,
					filmTypeTagsText.length() - 1));
		} else {
			filmTypeTagsView.setText("暂无");
		}
		currentUser.setTob(tagListObject);
		List<VisitObject> visitList = detailsList.getVisits();
		// With no visitors the list is hidden, the placeholder is shown and the click listener is
		// removed, so the visitor row does nothing until visitors appear.
		if (visitList == null || visitList.size() == 0) {
			
			this.visitList
					.setVisibility(View.GONE);
			emptyVisitView.setVisibility(View.VISIBLE);
			visitAvatar.setVisibility(View.GONE);
			visitLayout.setOnClickListener(null);

		} else {
			visits.clear();
			visits.addAll(visitList);
			if (visitAdapter == null) {
				visitAdapter = new VisitHeadAdapter(getActivity(), visits, 1);
				this.visitList.setAdapter(visitAdapter);
			} else {
				visitAdapter.notifyDataSetChanged();
			}
			this.visitList
					.setVisibility(View.VISIBLE);
			emptyVisitView.setVisibility(View.GONE);
			visitAvatar.setVisibility(View.VISIBLE);
			visitLayout.setOnClickListener(this);
		}
		cache.put("tagList" + userId, tagListObject);
		// Upsert by ID: a missing row is inserted, and an existing one is overwritten with
		// currentUser.
		UserObject user1 = DBUtil.getInstace(getActivity()).searchUserById(
				currentUser.getID());
		if (user1 == null) {
			DBUtil.getInstace(getActivity()).insertUser(currentUser);
		} else {
			DBUtil.getInstace(getActivity()).updateUserById(user1.getID(),currentUser);
		}
		// The user saved to UserStateUtil carries this result's photo list, which is already
		// reversed when it was non-empty.
		currentUser.setPhotos(photoList);
		UserStateUtil.getInstace(getActivity()).saveUserInfo(currentUser);
		UserStateUtil.getInstace(getActivity()).saveUserInfo_weibo(currentUser);
	}

	/**
	 * uid is always the logged-in user and toviewid is the profile to show; the callers here pass
	 * userId, so both name the same user. The response goes to a FriendsListHandler built around
	 * this fragment.
	 */
	public void fetchUserShow(String id) {
		RequestParams param = new RequestParams();
		param.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
				.getUserInfo().getID()));

		param.put("toviewid", id);
		SingletonHttpClient.getInstance(getActivity()).post(
				"http://203.0.113.10:8080/mt/user/newshow",
				param, new FriendsListHandler(this));
	}

	// Which picker flow started the album request: background picture (single) or album photos (multi)
	boolean pickSingle = false;
	boolean pickMulti = false;

	/**
	 * Multi-photo mode, passing photonum 8 under request 1020, the same code the background picker
	 * uses. The flags are set before the double-click guard, so even an ignored tap switches the
	 * mode, and they are what tells the two flows apart when a camera result arrives.
	 */
	public void openAlbumPicker() {
		pickMulti = true;
		pickSingle = false;
		if (!Utils.isFastDoubleClick()) {
			clearBitmaps();
			Intent photoIntent = new Intent(getActivity(),
					PhotoAlbumActivity.class);
			if (pickMulti) {
				photoIntent.putExtra("photocount", photos.size() - 1);
				photoIntent.putExtra("photonum", 8);
			}
			startActivityForResult(photoIntent,
					1020);
		}
	}

	/**
	 * Opens the full-screen photo view at the given position with editing on; RESULT_OK under
	 * request 600 refetches the profile.
	 */
	public void openPhotoPreview(int position) {
		if (!Utils.isFastDoubleClick()) {
			Intent intent = new Intent(getActivity(), PhotoActivity.class);
			intent.putExtra("canEdit", true);
			intent.putExtra("pos", position);
			startActivityForResult(intent, 600);
			getActivity().overridePendingTransition(R.anim.fragment_slide_in_up,
					R.anim.fragment_slide_stay);

		}

	}

	public void clearBitmaps() {
		if (selectedBitmaps.size() > 0) {
			selectedBitmaps.clear();
		}
	}

	/**
	 * position must index the visits list that backs the visitor adapter.
	 */
	public void openUserInfo(int position) {
		Utils.goToUserInfoActivity(getActivity(),
				visits.get(position).getUSERTYPE(),
				String.valueOf(visits.get(position).getID()));
	}

	/**
	 * Routes results by request code, except the camera result, which is matched on resultCode
	 * 1050 whatever the request was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album picks from either mode arrive here; the chosen paths go to an ImageLoadThread
		// started with this fragment.
		if (1020 == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				ArrayList<String> mPathLists = data
						.getStringArrayListExtra("paths");
				ImageLoadThread imgThread = new ImageLoadThread(this, mPathLists);
				imgThread.start();
			}
		}
		if (resultCode == 1050) {
			String camerapath = data.getStringExtra("camerapath");
			if (camerapath != null && !camerapath.equals("")) {
				// A camera photo is used only while a picker mode is set; it becomes the only
				// selected bitmap, and message 1 tells the handler it is ready.
				if (pickMulti||pickSingle) {
					clearBitmaps();
					selectedBitmaps.add(PicUtil
							.readImagePath(camerapath));
					handler.sendEmptyMessage(1);
					
				}
			}

		}
		switch (requestCode) {
		// Coin purchase (1200), profile edit (500) and photo view (600) all answer RESULT_OK by
		// refetching the whole profile.
		case 1200:
			if (resultCode == Activity.RESULT_OK) {
				fetchUserShow(userId);
			}
			break;
		case 500:
			if (resultCode == Activity.RESULT_OK) {
				fetchUserShow(userId);
			}
			break;
		// Tag editor result: the old lists are emptied, then the tags field becomes the object
		// returned under "tag", and the three tag views are redrawn from it with the same bracket
		// trimming as showDetails.
		case 517:
			if (resultCode == Activity.RESULT_OK) {
				tags.getTags_actors().clear();
				tags.getTags_filmtype().clear();
				tags.getTags_movie().clear();
				tags = null;
				if (data != null) {
					tags = (TagListObject) data.getSerializableExtra("tag");

					if (tags.getTags_movie().size() > 0) {
					
					movieTagsText = tags.getTags_movie().toString().replaceAll("", "");
					movieTagsView.setText(getActivity(),
							movieTagsText.subSequence(1, movieTagsText.length() - 1));
				} else {
					movieTagsView.setText("暂无");
				}
				if (tags.getTags_actors().size() > 0) {
					
					actorTagsText = tags.getTags_actors().toString().replaceAll("", "");
					actorTagsView.setText(getActivity(),
							actorTagsText.subSequence(1, actorTagsText.length() - 1));
				} else {
					
					actorTagsView.setText("暂无");
				}
				if (tags.getTags_filmtype().size() > 0) {
					filmTypeTagsText = tags.getTags_filmtype().toString()
							.replaceAll("", "");
					filmTypeTagsView.setText(getActivity(), filmTypeTagsText.subSequence(1,
							filmTypeTagsText.length() - 1));
				} else {
					filmTypeTagsView.setText("暂无");
				}
				}
			}
			break;
		case 600:
			if (resultCode == Activity.RESULT_OK) {
				fetchUserShow(userId);
			}
			break;

		}
	}

	/**
	 * Draws cached tags and copies each non-empty category into the tags field so the tag editor
	 * starts from them; a null argument changes nothing. An empty category shows placeholder text
	 * but keeps the field's old entries for that category.
	 */
	private void showTags(TagListObject tags) {
		if (tags != null) {
			if (tags.getTags_movie().size() > 0) {
				this.tags.getTags_movie().clear();
				this.tags.getTags_movie().addAll(tags.getTags_movie());
				
				movieTagsText = tags.getTags_movie().toString().replaceAll("", "");
				movieTagsView.setText(getActivity(),
						movieTagsText.subSequence(1, movieTagsText.length() - 1));
			} else {
				movieTagsView.setText("暂无");
			}
			if (tags.getTags_actors().size() > 0) {
				this.tags.getTags_actors().clear();
				this.tags.getTags_actors().addAll(tags.getTags_actors());
				
				actorTagsText = tags.getTags_actors().toString().replaceAll("", "");
				actorTagsView.setText(getActivity(),
						actorTagsText.subSequence(1, actorTagsText.length() - 1));
			} else {
				
				actorTagsView.setText("暂无");
			}
			if (tags.getTags_filmtype().size() > 0) {
				this.tags.getTags_filmtype().clear();
				this.tags.getTags_filmtype().addAll(tags.getTags_filmtype());
				filmTypeTagsText = tags.getTags_filmtype().toString()
						.replaceAll("", "");
				filmTypeTagsView.setText(getActivity(), filmTypeTagsText.subSequence(1,
						filmTypeTagsText.length() - 1));
			} else {
				filmTypeTagsView.setText("暂无");
			}
		}
	}

	/**
	 * Receives message 1 after a camera photo has been stored in selectedBitmaps.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoReadyHandler(this);

	/**
	 * Most branches check Utils.isFastDoubleClick so a quick second tap does not open a screen
	 * twice; the avatar and edit-button branches check it inside openEditProfile, and the settings
	 * branch does not check it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar and the edit button log the same analytics event and open the same editor.
		case R.id.catdetail_avatar:
			MobclickAgent.onEvent(getActivity(), "100036");
			openEditProfile();
			break;
		case R.id.button_edit:
			MobclickAgent.onEvent(getActivity(), "100036");
			openEditProfile();
			break;
		case R.id.layout_tab_user:
			((MainActivity) getActivity()).openSettings();
			break;
		case R.id.avatar_visit:
		case R.id.layout_visit:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), VisitActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;
		// Single-picture mode for the header background: photocount 0 and photonum 1, sent under
		// request 1020 like the album picker.
		case R.id.background_header:
			pickSingle=Boolean.TRUE;
			pickMulti=Boolean.FALSE;
			if (!Utils.isFastDoubleClick()) {
				clearBitmaps();
				Intent photoIntent = new Intent(getActivity(),
						PhotoAlbumActivity.class);
				if (pickSingle) {
					photoIntent.putExtra("photocount", 0);
					photoIntent.putExtra("photonum", 1);
				}
				startActivityForResult(photoIntent,
						1020); 

			}
			break;
		case R.id.layout_my_invite:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), MyInviteActivity.class);
				intent.putExtra("userid", userId);
				intent.putExtra("isUser", true);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;
		case R.id.layout_userwant:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), UserWantActivity.class);
				intent.putExtra("uid", userId);
				intent.putExtra("userName", userName);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;
		// Passes the current tags field to the tag editor; its answer comes back under request
		// 517.
		case R.id.layout_edit_profile:
			if (!Utils.isFastDoubleClick()) {

				Intent intent = new Intent(getActivity(), RegisterThreeActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("fromActivityName", "FragmentUser");
				bundle.putSerializable("tag", tags);
				intent.putExtras(bundle);
				startActivityForResult(intent, 517);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;
		case R.id.layout_my_dynamic:
			if (!Utils.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), DynamicActivity.class);
				intent.putExtra("uid", userId);
				intent.putExtra("isUser", true);
				intent.putExtra("name",userName);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;
		case R.id.layout_mycoins:
			if (!Utils.isFastDoubleClick()) {

				Intent intent = new Intent(getActivity(), PayCoinsActivity.class);
				startActivityForResult(intent, 1200);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_right,
						R.anim.activity_slide_out_left);
			}
			break;

		}

	}

	/**
	 * Order matters here: views are bound before setupHeader sizes them and creates the cache, and
	 * both come before refresh, which reads the cache.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		bindViews(view);
		setupHeader();
		registerUpdateReceiver();
		setClickListeners();
		refresh();
		return view;
	}

	@Override
	public void onDestroy() {
		// Closes the database helper and unregisters the receiver added in registerUpdateReceiver.
		DBUtil.getInstace(getActivity()).close();
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("FragmentUser");
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!skipResume) {
			int count = UserStateUtil.getInstace(getActivity()).getInviteUnreadCount(
					UserStateUtil.getInstace(getActivity()).getUserInfo().getID());
			showUnreadBadge(count);
		} else {
			skipResume = false;
		}
		MobclickAgent.onPageStart("FragmentUser");
		super.onResume();
	}
	
	/**
	 * Last drawn text for each tag category, written by showTags, showDetails and a 517 result.
	 */
	private String movieTagsText = "";
	private String actorTagsText = "";
	private String filmTypeTagsText = "";
	/**
	 * Current tag selection handed to the tag editor; it starts empty and is filled by showTags,
	 * showDetails and a 517 result.
	 */
	private TagListObject tags = new TagListObject();
}
