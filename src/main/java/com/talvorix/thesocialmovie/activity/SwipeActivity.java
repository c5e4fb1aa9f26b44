/*
 * Runs a two-level card-swiping screen: a stack of recommended movie cards that the user flings or
 * taps left and right, and a second stack of users who liked a given movie. Movie choices are
 * posted to the server through likeMovie and dislikeMovie. Entering user mode fills userCards from
 * movieListCache and animates the user stack in, and liking a user sends a chat command message
 * through sendHelloMessage. Shared flags coordinate the taps: actionPending allows one action at a
 * time, userMode records which stack is active, and needsProfile gates user likes behind a blurred
 * overlay that offers a photo album or the registration screen. onCreate must bind views before
 * data, animations and listeners are set up.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.MovieCardAdapter;
import com.talvorix.thesocialmovie.adapter.UserCardAdapter;
import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.pojo.CardMovieObjectList;
import com.talvorix.thesocialmovie.pojo.CardUserObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.JumpingBeans.JumpingBeans;
import com.talvorix.thesocialmovie.view.SwipeFlingView.SwipeFlingAdapterView;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Handles clicks itself; onClick dispatches on view id, so any view given this listener needs a
 * matching case there.
 */
public class SwipeActivity extends SwipeBackBaseActivity implements
		View.OnClickListener {
	private RelativeLayout emptyLayout;
	ImageView dislikeButton;
	ImageView likeButton;
	ImageView hintImage;
	/**
	 * Kept alongside hintImage so dismissHint can recycle the decoded bitmap once the image no
	 * longer shows it.
	 */
	private Bitmap hintBitmap;
	SwipeFlingAdapterView userCardView;
	UserCardAdapter userAdapter;
	int cardCount;

	private RelativeLayout promptLayout;
	private ImageView promptImage;
	private Bitmap promptBitmap;
	private Button promptButton;

	private Animation hintAnimation;
	private Animation listAnimation;
	private Animation fadeAnimation;
	private Animation bounceAnimation;
	private Animation overlayAnimation;

	private RelativeLayout loadingLayout;

	// ==Loading==
	private LoadingView loadingView;
	// ==Swipe Cards==
	SwipeFlingAdapterView movieCardView;
	MovieCardAdapter movieAdapter;
	// ==Refresh==
	ImageView refreshButton;
	// ==Swipe Hint
	ImageView rightImage;
	private ImageView leftImage;
	private ImageView bottomImage;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap bottomBitmap;
	private SimpleDraweeView userAvatar;
	private SimpleDraweeView userPhoto;
	RelativeLayout overlayLayout;
	RelativeLayout overlayCardLayout;
	ImageView swipeHintImage;
	private JumpingBeans jumpingBeans;
	private TextView loadingText;
	private ImageView guideImage;
	private Bitmap guideBitmap;
	/**
	 * Header height derived in findViews from screen width; it is also the end offset of the
	 * loading animation's slide.
	 */
	private int headerHeight;
	private SimpleDraweeView headerImage;
	public LinearLayout swipeContainer;
	  ACache cache;
	  SimpleDateFormat dateFormat;
	  ImageView albumButton;
	  ImageView registerButton;

	/**
	 * Shows the loading container, then slides the swipe hint from 180 px above its place down to
	 * headerHeight and back over 2000 ms each way. The reverse repeat of 999 keeps it going until
	 * hideLoadingAnimation clears it. A CardTimeoutTimer is started with a 6000 ms span and
	 * interval.
	 */
	final void showLoadingAnimation() {
		// ==Swipe Container==
		swipeContainer.setVisibility(View.VISIBLE);
		// header
		headerImage.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/2130837648"));
		// swipe hint
		Animation loadingAnimation = new TranslateAnimation(0, 0, -180,
				headerHeight);
		loadingAnimation.setDuration(2000);
		loadingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		loadingAnimation.setRepeatMode(Animation.REVERSE);
		loadingAnimation.setRepeatCount(999);
		loadingAnimation
				.setAnimationListener(new HeartBlinkAnimationListener(this));
		swipeHintImage.startAnimation(loadingAnimation);
		// load text
		jumpingBeans = new JumpingBeans.Builder().appendJumpingDots(loadingText)
				.build();
		new CardTimeoutTimer(this, 6000, 6000).start();
	}

	/**
	 * Undoes showLoadingAnimation; jumpingBeans must already exist, so this may only run after
	 * showLoadingAnimation. Once the cards are visible, the first-time movie swipe guide appears.
	 */
	final void hideLoadingAnimation() {
		swipeHintImage.clearAnimation();
		jumpingBeans.stopJumping();
		swipeContainer.setVisibility(View.GONE);
		showSwipeGuide();
	}

	/**
	 * Opens the album picker for one photo under request code 1020, which onActivityResult matches
	 * to load, show and upload the picked image.
	 */
	private void openPhotoAlbum() {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		intent.putExtra("photocount", 0);
		intent.putExtra("photonum", 1);
		startActivityForResult(intent, 1020);
	}

	/**
	 * Request code 88 is matched in onActivityResult, where a successful registration clears the
	 * profile gate.
	 */
	private void openRegister() {
		Intent intent = new Intent(this, RegisterThreeActivity.class);
		intent.putExtra("fromActivityName", "SwipeActivity");
		startActivityForResult(intent, 88);
	}

	/**
	 * After a successful registration the user counts as complete, so the gate is lowered and the
	 * overlay asking for a profile is removed.
	 */
	private void resetCardState() {
		needsProfile = false;
		clearOverlay();
	}

	/**
	 * Each image is detached from its view before its bitmap is recycled, so a view never draws a
	 * recycled bitmap. Fields are nulled so a second call skips the recycle.
	 */
	private void clearOverlay() {
		overlayCardLayout.clearAnimation();
		rightImage.clearAnimation();
		overlayLayout.clearAnimation();
		overlayLayout.setOnClickListener(null);
		overlayLayout.setVisibility(View.GONE);
		leftImage.setImageBitmap(null);
		if (leftBitmap != null && !leftBitmap.isRecycled()) {
			leftBitmap.recycle();
			leftBitmap = null;
		}
		rightImage.setImageBitmap(null);
		if (rightBitmap != null && !rightBitmap.isRecycled()) {
			rightBitmap.recycle();
			rightBitmap = null;
		}
		bottomImage.setImageBitmap(null);
		if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
			bottomBitmap.recycle();
			bottomBitmap = null;
		}
	}

	/**
	 * Posts the current user id and film id. The response handler gets the card index, which
	 * showLikeUsers later uses to find that movie's like-users in movieListCache.
	 */
	void loadLikeUsers(final int movieId, final int index) {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		params.put("filmid", String.valueOf(movieId));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.1:8080/mt/classicmovie/likeusers",
				params,
				new SwipeCardsResponseHandler(this, index));
	}

	/**
	 * The picked photo is JPEG-encoded at quality 100 into memory and sent as a stream together
	 * with the user id.
	 */
	private void uploadHeadPic(Bitmap pickedPhoto) {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		pickedPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bs);
		byte[] bitmapdata = bs.toByteArray();
		ByteArrayInputStream bis = new ByteArrayInputStream(bitmapdata);
		params.put("photo", bis);
		params.put("photo", "havePhoto");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.1:8080/mt/user/editheadpic",
				params, new AvatarUploadResponseHandler(this));

	}

	/**
	 * Switches to the user stack only when the cached movie at index has a non-empty like-users
	 * list. Otherwise actionPending is cleared so the movie buttons respond again.
	 */
	void showLikeUsers(CardMovieObject movie, int index) {
		// 推荐我来的用户集合
		List<CardUserObject> userCardsTemp = movieListCache.getData()
				.get(index).getLIKEUSERS();
		if (userCardsTemp != null && userCardsTemp.size() != 0) {
			// 记录电影ID和电影名
			movieName = movie.getNAME();
			movieId = movie.getWPWID();
			// userCards is cleared and refilled in place because the adapter holds this same list;
			// a new adapter is created only on first use.
			userCards.clear();
			userCards.addAll(userCardsTemp);
			if (userAdapter != null) {
				userAdapter.notifyDataSetChanged();
			} else {
				userAdapter = new UserCardAdapter(this, userCards);
				userCardView.setAdapter(userAdapter);
			}
			userCardView.reset();
			// The hint and list animations are started only when not already running, so repeated
			// calls do not restart them halfway through.
			if (!hintAnimation.hasStarted() || hintAnimation.hasEnded()) {
				// 退出按钮
				hintBitmap = PicUtil.readBitmap(this,
						R.drawable.action_delete_selector);
				hintImage.setImageBitmap(hintBitmap);
				hintImage.setVisibility(View.VISIBLE);
				hintImage.startAnimation(hintAnimation);
			}
			if (!listAnimation.hasStarted() || listAnimation.hasEnded()) {
				// 用户卡片列表
				userCardView.setVisibility(View.VISIBLE);
				userCardView.startAnimation(listAnimation);
			}
		} else {
			actionPending = Boolean.FALSE;
		}
	}

	/**
	 * Builds a command-type chat message for the user on the card. The receipt id is "mt" plus the
	 * uid, so uid 42 gives "mt42".
	 */
	void sendHelloMessage(CardUserObject card) {
		// 环信
		int uid = card.getUID();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// nextInt(8) picks an index from 0 to 7 into Constants.swipe_respect, and the "XXX"
		// placeholder in that template is replaced by the current movie name.
		int number = new Random().nextInt(8);
		String str1 = Constants.swipe_respect[number];
		String str4 = str1.replace("XXX", movieName);
		CmdMessageBody cmdBody = new CmdMessageBody(str4);
		message.addBody(cmdBody);
		message.setReceipt("mt" + uid);
		// If setting any attribute throws, the trace is printed and the message is still sent with
		// whatever attributes were set before the failure.
		try {
			message.setAttribute("messageType", "HELLO");
			message.setAttribute("fromLoginLocate", UserStateUtil
					.getInstace(this).getLocationTemp());
			message.setAttribute("fromUserName", UserStateUtil.getInstace(this)
					.getUserInfo().getUSERNAME());
			message.setAttribute("fromUserHead", UserStateUtil.getInstace(this)
					.getUserInfo().getHEADPIC());
			message.setAttribute("toLoginLocate", card.getLASTCOORD());
			message.setAttribute("toUserName", card.getUSERNAME());
			message.setAttribute("toUserHead", card.getHEADPICTHUMB());
			message.setAttribute("date", String.valueOf(TimeRender.getDate()));
			message.setAttribute("helloContent", str4);
			message.setAttribute("filmName", movieName);
			message.setAttribute("filmId", movieId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EMChatManager.getInstance().sendMessage(message, null);
	}

	/**
	 * Records a dislike for the film; its response handler is SwipeNoopResponseHandler.
	 */
	final void dislikeMovie(final int movieId) {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		params.put("filmid", String.valueOf(movieId));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.1:8080/mt/classicmovie/dislike",
				params, new SwipeNoopResponseHandler(this));
	}

	/**
	 * Same request shape as dislikeMovie, posted to the like endpoint and answered by
	 * SwipeToastResponseHandler.
	 */
	final void likeMovie(final int movieId) {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		params.put("filmid", String.valueOf(movieId));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.1:8080/mt/classicmovie/like",
				params, new SwipeToastResponseHandler(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Holds the last path read in the album loop.
		String path = null;

		switch (requestCode) {
		case 1020:
			if (RESULT_OK == resultCode) {
				List<String> result = data
						.getStringArrayListExtra("paths");
				// Each returned path that exists on disk is read, compressed, shown in userPhoto
				// and uploaded. The blurred thumbnail is hidden so the new photo is what the user
				// sees.
				for (int i = 0; i < result.size(); i++) {
					path = result.get(i);
					if (path != null && new File(path).exists()) {
						Bitmap bitmap = PicUtil.readImagePath(path);
						bitmap = PicUtil.compressImage(bitmap);
						if (bitmap != null) {
							userPhoto.setImageBitmap(bitmap);
							userAvatar.setVisibility(View.GONE);
							uploadHeadPic(bitmap);
						} 
					}
				}
			}
			break;
		case 88:
			if (resultCode == RESULT_OK) {
				resetCardState();
			}
			break;
		}
		// photo taken with the camera
		if (resultCode == 1050) {
			String camerapath = data.getStringExtra("camerapath");
			if (camerapath != null && !camerapath.equals("")) {
				Bitmap bitmap = PicUtil.readImagePath(camerapath);
				bitmap = PicUtil.compressImage(bitmap);
				if (bitmap != null) {
					userPhoto.setImageBitmap(bitmap);
					userAvatar.setVisibility(View.GONE);
					uploadHeadPic(bitmap);
				}
			}
		}
	}

	private void setupTitle() {
		getSupportActionBar().setTitle("电影觅友");
	}

	private void findViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		// movie card
		// ========================
		swipeContainer = (LinearLayout) findViewById(R.id.swipe_container);
		headerImage = (SimpleDraweeView) findViewById(R.id.header_img);
		swipeHintImage = (ImageView) findViewById(R.id.swipe_hint);
		movieCardView = (SwipeFlingAdapterView) findViewById(R.id.swipe_card_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		dislikeButton = (ImageView) findViewById(R.id.dislike_button);
		likeButton = (ImageView) findViewById(R.id.like_button);
		// user list 用户列表
		// ========================
		hintImage = (ImageView) findViewById(R.id.button_orange);
		userCardView = (SwipeFlingAdapterView) findViewById(R.id.user_card_view);
		// 提示
		promptLayout = (RelativeLayout) findViewById(R.id.prompt_layout);
		promptImage = (ImageView) findViewById(R.id.prompt_image);
		promptButton = (Button) findViewById(R.id.prompt_button);
		// Loading
		// ========================
		loadingText = (TextView) findViewById(R.id.loading_text);
		// Refresh
		// ========================
		refreshButton = (ImageView) findViewById(R.id.hero_refresh);
		// Swipe Hint
		// ========================
		guideImage = (ImageView) findViewById(R.id.swipe_guide);
		// Dividing by 0.74 makes the header taller than wide. For a 720 px screen, 720 / 0.74 =
		// 972.97, and the cast truncates it to 972.
		headerHeight = (int) (PicUtil.getWidth(this) / 0.74);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				PicUtil.getWidth(this), headerHeight);
		headerImage.setLayoutParams(params);
		// user card's overlay
		// ========================
		overlayLayout = (RelativeLayout) findViewById(R.id.swipe_hint_overlay);
		overlayCardLayout = (RelativeLayout) findViewById(R.id.overlay_card_layout);
		leftImage = (ImageView) findViewById(R.id.swipe_hint_left2);
		rightImage = (ImageView) findViewById(R.id.swipe_hint_right2);
		bottomImage = (ImageView) findViewById(R.id.swipe_bottom);
		userPhoto = (SimpleDraweeView) findViewById(R.id.user_picture);
		userAvatar = (SimpleDraweeView) findViewById(R.id.user_picture_thumb);
		albumButton = (ImageView) findViewById(R.id.photo_album_button);
		registerButton = (ImageView) findViewById(R.id.register_button);
	}

	/**
	 * checkProfile runs before the cache loader thread starts, so needsProfile reflects the stored
	 * user before any cards arrive. dateFormat and cache must be set here before resetCards builds
	 * its cache keys.
	 */
	private void initData() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    cache=ACache.get(this);
		checkProfile();
		new Thread(new CardCacheLoader(this)).start();
	}

	/**
	 * The hint fades from 15% to full opacity over 1200 ms, and fillAfter keeps it opaque
	 * afterwards. The list grows with a bounce, and its listener runs once it finishes.
	 */
	private void initAnimations() {
		// 退出按钮的动画
		hintAnimation = new AlphaAnimation(0.15f, 1.0f);
		hintAnimation.setDuration(1200);
		hintAnimation.setFillAfter(true);
		// 插入列表的动画
		listAnimation = AnimationUtils.loadAnimation(this, R.anim.simple_grow);
		listAnimation.setFillAfter(true);
		listAnimation.setInterpolator(new BounceInterpolator());
		listAnimation
				.setAnimationListener(new CardIntroAnimationListener(this));
	}

	private void setListeners() {
		movieCardView.setFlingListener(new CardFlingListener(this));
		userCardView.setFlingListener(new UserFlingListener(this));
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Sets needsProfile to true if any of the three tag lists is empty or the head picture is null
	 * or empty. It goes back to false only when all four are present. With all tags filled but an
	 * empty head picture, the result is true. A null user leaves the flag unchanged.
	 */
	final void checkProfile() {
		UserObject user = UserStateUtil.getInstace(this).getUserInfo();
		if (user != null) {
			if (user.getTob().getTags_actors().size() <= 0
					|| user.getTob().getTags_filmtype().size() <= 0
					|| user.getTob().getTags_movie().size() <= 0) {
				needsProfile = true;
			}
			if (user.getHEADPIC() == null
					|| user.getHEADPIC().equals("")) {
				needsProfile = true;
			}
			if (user.getTob().getTags_actors().size() > 0
					&& user.getTob().getTags_filmtype().size() > 0
					&& user.getTob().getTags_movie().size() > 0&&user.getHEADPIC()!=null&&!user.getHEADPIC().equals("")) {
				needsProfile = false;
			}
		}
	}

	/**
	 * Shown only while the stored first-swipe-user flag is set; dismissUserSwipeGuide clears that
	 * flag when the guide is tapped.
	 */
	final void showFirstSwipeUserGuide() {
		if (UserStateUtil.getInstace(this).isFirstSwipeUser()) {
			guideBitmap = PicUtil.readBitmap(this, R.drawable.swipe_sender);
			guideImage.setImageBitmap(guideBitmap);
			guideImage.setOnClickListener(this);
			guideImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The error prompt replaces the empty layout. Its button calls resetCards through onClick.
	 */
	final void showPrompt() {
		emptyLayout.setVisibility(View.GONE);
		promptLayout.setVisibility(View.VISIBLE);
		promptBitmap = PicUtil.readBitmap(this, R.drawable.error);
		promptImage.setImageBitmap(promptBitmap);
		promptButton.setOnClickListener(this);
	}


	final void loadRecommendCards() {
		new Thread(new SwipeCardsUpdater(this)).start();
	}

	/**
	 * Fills the overlay with the sharp thumbnail in userPhoto and a blurred copy of the same
	 * thumbnail in userAvatar. Passing the old controller lets the view reuse it. The three
	 * decorative bitmaps are kept in fields so clearOverlay can recycle them.
	 */
	final void showUserOverlay() {
		// avatar
		userPhoto.setImageURI(Uri.parse(UserStateUtil.getInstace(this)
				.getUserInfo().getHEADPICTHUMB()));
		// blur
		BlurPostprocessor blurProcessor = new BlurPostprocessor(this);
		com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(UserStateUtil.getInstace(this).getUserInfo()
						.getHEADPICTHUMB())).setPostprocessor(blurProcessor).build();
		com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco
				.newDraweeControllerBuilder().setImageRequest(request)).setOldController(userAvatar.getController())).build();
		userAvatar.setController(controller);

		// overlay图
		leftBitmap = PicUtil.readBitmap(this, R.drawable.under_button);
		leftImage.setImageBitmap(leftBitmap);
		rightBitmap = PicUtil.readBitmap(this, R.drawable.header_main);
		rightImage.setImageBitmap(rightBitmap);
		bottomBitmap = PicUtil.readBitmap(this, R.drawable.overlay_bottom);
		bottomImage.setImageBitmap(bottomBitmap);
		// 显示overlay
		overlayLayout.setVisibility(View.VISIBLE);
		overlayLayout.startAnimation(getOverlayAnimation());
	}

	/**
	 * Created once and reused, so the CardEntryAnimationListener is attached only on first use.
	 */
	private Animation getOverlayAnimation() {
		if (overlayAnimation == null) {
			overlayAnimation = new AlphaAnimation(0.15f, 1.0f);
			overlayAnimation.setFillAfter(true);
			overlayAnimation.setDuration(1200);
			overlayAnimation
					.setAnimationListener(new CardEntryAnimationListener(this));
		}
		return overlayAnimation;
	}

	/**
	 * Lazily built grow animation with a bounce. Like the other getters, every caller shares the
	 * one instance and its listener.
	 */
	final Animation getBounceAnimation() {
		if (bounceAnimation == null) {
			// 插入动画
			bounceAnimation = AnimationUtils.loadAnimation(this,
					R.anim.simple_grow);
			bounceAnimation.setFillAfter(true);
			bounceAnimation.setInterpolator(new BounceInterpolator());
			bounceAnimation
					.setAnimationListener(new CardButtonsAnimationListener(this));
		}
		return bounceAnimation;
	}

	/**
	 * Shared fade-in from 15% to full opacity over 1200 ms with no listener. fillAfter keeps
	 * targets visible when it ends.
	 */
	final Animation getFadeAnimation() {
		if (fadeAnimation == null) {
			// 淡入动画
			fadeAnimation = new AlphaAnimation(0.15f, 1.0f);
			fadeAnimation.setDuration(1200);
			fadeAnimation.setFillAfter(true);
		}
		return fadeAnimation;
	}

	/**
	 * Requests a fresh recommendation list for the current user; CardListResponseHandler handles
	 * the reply. The refresh button calls this directly without clearing the cache.
	 */
	final void requestRecommend() {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.1:8080/mt/classicmovie/recommand",
				params, new CardListResponseHandler(this));

	}

	/**
	 * Restores the empty layout and frees the prompt bitmap, in the same order as clearOverlay.
	 */
	final void hidePrompt() {
		emptyLayout.setVisibility(View.VISIBLE);
		promptLayout.setVisibility(View.GONE);
		promptImage.setImageBitmap(null);
		if (promptBitmap != null && !promptBitmap.isRecycled()) {
			promptBitmap.recycle();
			promptBitmap = null;
		}
	}

	private void showSwipeGuide() {
		if (UserStateUtil.getInstace(this).isFirstSwipe()) {
			guideBitmap = PicUtil.readBitmap(this, R.drawable.swipe_respect);
			guideImage.setImageBitmap(guideBitmap);
			guideImage.setOnClickListener(this);
			guideImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both dismiss methods share guideImage and guideBitmap and differ only in which first-time
	 * flag they clear. onClick picks one by whether the user list hint is showing.
	 */
	private void dismissSwipeGuide() {
		guideImage.setVisibility(View.GONE);
		guideImage.setImageBitmap(null);
		if (guideBitmap != null && !guideBitmap.isRecycled()) {
			guideBitmap.recycle();
			guideBitmap = null;
		}
		UserStateUtil.getInstace(this).setIsNotFirstSwipe();
	}

	private void dismissUserSwipeGuide() {
		guideImage.setVisibility(View.GONE);
		guideImage.setImageBitmap(null);
		if (guideBitmap != null && !guideBitmap.isRecycled()) {
			guideBitmap.recycle();
			guideBitmap = null;
		}
		UserStateUtil.getInstace(this).setIsNotFirstSwipeUser();
	}

	/**
	 * Clears the error prompt and starts the loading animation. Today's cached movie and user
	 * cards are removed first, so the new recommendation replaces them. The keys are "MovieCards"
	 * or "UserCards" followed by the date in yyyy-MM-dd form.
	 */
	private void resetCards() {
		hidePrompt();
		refreshing = Boolean.FALSE;
		showLoadingAnimation();
		cache.remove("MovieCards" + dateFormat.format(new Date()));
		cache.remove("UserCards" + dateFormat.format(new Date()));
		requestRecommend();
	}

	// ==Overrides==

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe);
		setupTitle();
		findViews();
		initData();
		initAnimations();
		setListeners();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button leaves with the same slide transition as back and broadcasts an update
		// so registration-related screens can refresh.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			sendRefreshBroadcast();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Leaves user mode: hides and frees the hint, hides the user stack, and clears both userMode
	 * and actionPending so movie actions work again.
	 */
	public void dismissHint() {
		hintImage.clearAnimation();
		hintImage.setOnClickListener(null);
		hintImage.setImageBitmap(null);
		if (hintBitmap != null && !hintBitmap.isRecycled()) {
			hintBitmap.recycle();
			hintBitmap = null;
		}
		hintImage.setVisibility(View.GONE);
		userCardView.setVisibility(View.GONE);
		userCardView.clearAnimation();
		userMode = Boolean.FALSE;
		actionPending = Boolean.FALSE;
	}

	/**
	 * actionPending blocks repeated taps from opening several detail screens. onResume clears it
	 * when this screen returns.
	 */
	public void openMovieDetail(int movieId) {
		if (!actionPending) {
			actionPending = Boolean.TRUE;
			Intent intent = new Intent(this, MovieDetailActivity.class);
			intent.putExtra("dataid", String.valueOf(movieId));
			startActivity(intent);
		}
	}

	/**
	 * Only acts in user mode and only when the stack has a top card; the selection goes through
	 * the card listener, so the fling listener receives it like a swipe.
	 */
	public void dislikeUser() {
		if (userMode) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "3_3_1Tab_Movielist_PeopleDislikeButton");
			if (userCardView.getTopCardListener() != null) {
				userCardView.getTopCardListener().selectLeft();
			}
		}
	}

	/**
	 * The profile is checked again before every like because registration or a photo upload may
	 * have changed it. An incomplete profile shows the overlay instead of selecting the card.
	 */
	public void likeUser() {
		checkProfile();
		if (userMode) {
			if (!needsProfile) {
				com.umeng.analytics.MobclickAgent.onEvent(this, "3_3_3Tab_Movielist_PeopleLikeButton");
				if (userCardView.getTopCardListener() != null) {
					userCardView.getTopCardListener().selectRight();
				}
			} else {
				showUserOverlay();
			}
		}
	}

	/**
	 * The LoadingView is created and added once, then reused on later calls.
	 */
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingLayout.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	/**
	 * Does nothing if showLoading never created the view.
	 */
	public void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void sendRefreshBroadcast() {
		Intent running = new Intent();
		running.setAction("com.RegisterThreeActivity");
		running.putExtra("msg", "update");
		sendBroadcast(running);
	}

	public boolean isUserMode() {
		return userMode;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prompt_button:
			resetCards();
			break;
		case R.id.button_orange:
			dismissHint();
			break;
		case R.id.dislike_button:
			// Empty decks are ignored. Otherwise actionPending makes a burst of taps produce only
			// one left selection until the flag is cleared.
			if (movieCards == null || movieCards.size() == 0) break;
			if (!actionPending) {
				actionPending = Boolean.TRUE;
				com.umeng.analytics.MobclickAgent.onEvent(this, "3_2_0Tab_Movielist_MovieDislikeButton");
				if (movieCardView.getTopCardListener() != null) {
					movieCardView.getTopCardListener().selectLeft();
				}
			}
			break;
		case R.id.like_button:
			if (movieCards == null || movieCards.size() == 0) break;
			if (!actionPending) {
				actionPending = Boolean.TRUE;
				com.umeng.analytics.MobclickAgent.onEvent(this, "3_2_2Tab_Movielist_MovieLikeButton");
				if (movieCardView.getTopCardListener() != null) {
					movieCardView.getTopCardListener().selectRight();
				}
			}
			break;
		case R.id.photo_album_button:
			if (!actionPending) {
				actionPending = Boolean.TRUE;
				openPhotoAlbum();
			}
			break;
		case R.id.register_button:
			if (!actionPending) {
				actionPending = Boolean.TRUE;
				openRegister();
			}
			break;
		case R.id.swipe_guide:
			// The orange hint is visible only in user mode, so this picks the user guide or the
			// movie guide to dismiss.
			if (hintImage.isShown()) {
				dismissUserSwipeGuide();
			} else {
				dismissSwipeGuide();
			}
			break;
		case R.id.hero_refresh:
			requestRecommend();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not auto-repeat. In user mode back returns to the movie
		// stack rather than closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isUserMode()) {
				dismissHint();
				sendRefreshBroadcast();
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
			return false;
	}

	Handler handler=new SwipeHandler(this);
	
	/**
	 * Set when a card action or screen launch starts and cleared by dismissHint, onResume and an
	 * empty like-users result. Every guarded click checks it first.
	 */
	boolean actionPending = Boolean.FALSE;
 
	/**
	 * True while the user stack is active; read by dislikeUser, likeUser and the back key.
	 */
	boolean userMode = Boolean.FALSE;
	List<CardMovieObject> movieCards = new ArrayList<CardMovieObject>();
	CardMovieObjectList movieList = new CardMovieObjectList();
	int index = 0;
	List<CardUserObject> userCards = new ArrayList<CardUserObject>();
	private int movieId;
	private String movieName;
	/**
	 * Indexed by card position in showLikeUsers to read a movie's like-users list.
	 */
	CardMovieObjectList movieListCache = new CardMovieObjectList();
	int pageSize = 10;
	/**
	 * Written only by checkProfile and resetCardState; true blocks likeUser and shows the overlay.
	 */
	boolean needsProfile=false;
	boolean swipeFlag = Boolean.FALSE;
	boolean refreshing = Boolean.FALSE;

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentSwipe");
		super.onPause();
	}

	/**
	 * Cleared on every return, so a flag left set by a launched screen does not lock the buttons.
	 */
	@Override
	public void onResume() {
		actionPending = Boolean.FALSE;
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentSwipe");
		super.onResume();
	}

}
