/*
 * Runs the launch screen. It reads room and chat values from a deep-link URI and decides whether
 * to show the guide pages: a new version clears the whole cache, and a "help" extra or a first run
 * also turns the guide on. It then sets up the splash video, shows an unexpired cached open-screen
 * image or requests a new one, and starts a delay thread. WelcomeHandler, the runnables and the
 * listeners all receive this activity and call back into its package-private methods. enterApp
 * sends a logged-in user to MainActivity with the deep-link values and anyone else to
 * LoginWelcomeActivity, then finishes.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ScreenObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity2 implements View.OnClickListener {
	SimpleDraweeView splashImage;
	SimpleDraweeView openScreenImage;
	RelativeLayout rootLayout;
	/**
	 * An empty string means no click target; onClick ignores open-screen taps while openScreenUrl
	 * is empty or screenType is 0.
	 */
	String openScreenPhoto = "";
	String openScreenUrl = "";
	int screenType;
	List<View> guideViews;
	ACache cache;
	ScreenObjectList screenList;
	/**
	 * initData sets this under any one of three conditions, and no code in this class sets it back
	 * to false.
	 */
	boolean showGuide = false;
	/**
	 * onResume restarts the video at videoPosition only when this is true.
	 */
	boolean resumeVideo = false;

	/**
	 * The deep-link fields start empty and are forwarded unchanged as extras by enterApp.
	 */
	private Bundle intentExtras = null;
	private String urlScheme = "";
	private String roomId = "";
	private String roomPassword = "";
	private String roomType = "";
	private String chatType = "";
	private String groupId = "";
	/**
	 * The handler is built with this activity, and onClick sends message 3 to it when the video is
	 * skipped.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WelcomeHandler(this);

	// 背景Image，视频
	private SimpleDraweeView backgroundImage;

	// 欢迎页中viewpage
	private ViewPager guidePager;
	private View guidePage1;
	private View guidePage2;
	private View guidePage3;
	private View guidePage4;

	private SimpleDraweeView guideImage1;
	private SimpleDraweeView guideImage2;
	private SimpleDraweeView guideImage3;
	private SimpleDraweeView guideImage4;

	SimpleDraweeView guideEnterButton;

	VideoView videoView;
	ImageView enterButton;
	ImageView skipVideoButton;
	/**
	 * onPause stores the playback position here so onResume can seek back to it.
	 */
	private int videoPosition;

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_splash_root);
		splashImage = (SimpleDraweeView) findViewById(R.id.iv_splash);
		openScreenImage = (SimpleDraweeView) findViewById(R.id.iv_open_screen);
		backgroundImage = (SimpleDraweeView) findViewById(R.id.iv_background);
		videoView = (VideoView) findViewById(R.id.vv_video_view);
		skipVideoButton = (ImageView) findViewById(R.id.iv_enter_on_video);
		enterButton = (ImageView) findViewById(R.id.iv_enter_welcome);
		guidePager = (ViewPager) findViewById(R.id.vp_welcome);

		splashImage.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.splash));
		backgroundImage.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.background));
		
		// The height is the screen width divided by 0.727, e.g. a width of 1080 gives (int)
		// 1485.56 = 1485 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				PicUtil.getWidth(WelcomeActivity.this), (int) (PicUtil
						.getWidth(WelcomeActivity.this) / 0.727));
		openScreenImage.setLayoutParams(params);
	}

	private void initData() {
		cache = ACache.get(this);
		Intent intent = getIntent();
		// Without a data URI, getScheme returns null first and uri.getQueryParameter then throws
		// NullPointerException; the catch swallows it, leaving urlScheme null and the other fields
		// empty. Query parameters that are missing come back as null.
		try {
			Uri uri = intent.getData();
			urlScheme = intent.getScheme();
			roomId = uri.getQueryParameter("roomid");
			roomPassword = uri.getQueryParameter("password");
			roomType = uri.getQueryParameter("type");
			chatType = uri.getQueryParameter("chattype");
			groupId = uri.getQueryParameter("groupid");
			Log.e("获取到的值", urlScheme + "--" + roomId + "--" + "***"
					+ "--" + roomType + "--" + chatType + "--" + groupId);
		} catch (Exception e) {

		}

		intentExtras = getIntent().getExtras();
		// A new version wipes the whole ACache before loadCachedOpenScreen runs, so the
		// open-screen data is fetched again.
		if (UserStateUtil.getInstace(WelcomeActivity.this).isNewVersion(
				WelcomeActivity.this)) {
			cache.clear();
			showGuide = true;
		}
		// The "help" extra reopens the guide from inside the app; onClick then just finishes
		// instead of entering the app.
		if (null != intentExtras) {
			String type = intentExtras.getString("type");
			if ((type != null) && "help".equals(type)) {
				showGuide = true;
			}
		}
		if ((UserStateUtil.getInstace(WelcomeActivity.this).isFirstRun())) {
			showGuide = true;
		}
		// 设置播放加载路径
		String uriPath = "android.resource://" + getPackageName() + "/"
				+ R.raw.splash_video;
		videoView.setVideoURI(Uri.parse(uriPath));
		// When the video ends, SplashCompletionListener is called, and the skip button goes to
		// onClick.
		videoView.setOnCompletionListener(new SplashCompletionListener(this));
		skipVideoButton.setOnClickListener(this);
	}

	private void loadCachedOpenScreen() {
		ScreenObjectList screen = JsonUtils.fromJson(
				cache.getAsString("openScreen"), ScreenObjectList.class);
		if (screen != null) {
			// These fields are filled from the cache before the expiry check, so they hold the
			// cached values even when a new request is sent.
			openScreenPhoto = screen.getOpenscreen().getSCREENPHOTO1();
			screenType = screen.getOpenscreen().getTYPE();
			openScreenUrl = screen.getOpenscreen().getURL();
			// When Utils.hasOver reports the end time as past, the cached image is not shown and a
			// fresh request is sent.
			if (Utils.hasOver(screen.getOpenscreen().getENDTIME())) {
				requestOpenScreen();

			} else {
				// load cached picture.
				openScreenImage.setImageURI(Uri.parse(openScreenPhoto));
			}
		} else {
			requestOpenScreen();
		}
	}

	private void requestOpenScreen() {
		// get data from server
		RequestParams params = new RequestParams();
		// The request carries no parameters; OpenScreenHandler gets the response together with
		// this activity.
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/openscreen/get",
				params, new OpenScreenHandler(this));
	}

	private void startSplashTimer() {
		// The delay runs on its own thread so the UI thread isn't blocked.
		new Thread(new SplashDelayRunnable(this)).start();
	}

	final void startBackgroundTask() {
		new Thread(new BackgroundTaskRunnable(this)).start();
	}

	/**
	 * All four pages inflate the same layout, and only the fourth one wires up the enter button;
	 * guideViews is filled before the pager's adapter is made.
	 */
	final void initGuidePages() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		guidePage1 = inflater.inflate(R.layout.item_guide_page, null);
		guidePage2 = inflater.inflate(R.layout.item_guide_page, null);
		guidePage3 = inflater.inflate(R.layout.item_guide_page, null);
		guidePage4 = inflater.inflate(R.layout.item_guide_page, null);

		guideImage1 = (SimpleDraweeView) guidePage1.findViewById(R.id.iv_guide);
		guideImage2 = (SimpleDraweeView) guidePage2.findViewById(R.id.iv_guide);
		guideImage3 = (SimpleDraweeView) guidePage3.findViewById(R.id.iv_guide);
		guideImage4 = (SimpleDraweeView) guidePage4.findViewById(R.id.iv_guide);
		guideEnterButton = (SimpleDraweeView) guidePage4
				.findViewById(R.id.iv_enter_guide);

		guideImage1.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.guide1));
		guideImage2.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.guide2));
		guideImage3.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.guide3));
		guideImage4.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"  +R.drawable.guide4));

		guideViews = new ArrayList<>();
		guideViews.add(guidePage1);
		guideViews.add(guidePage2);
		guideViews.add(guidePage3);
		guideViews.add(guidePage4);
		WelcomePagerAdapter adapter = new WelcomePagerAdapter(this);
		guidePager.setAdapter(adapter);

		guideEnterButton.setOnClickListener(this);

	}

	final void enterApp() {
		// setIsNotFirst(false) is called before either route is taken.
		UserStateUtil.getInstace(this).setIsNotFirst(false);
		if (UserStateUtil.getInstace(this).isLogin()) {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			intent.putExtra("urlSchemName", urlScheme);
			intent.putExtra("roomid", roomId);
			intent.putExtra("password", roomPassword);
			intent.putExtra("roomtype", roomType);
			intent.putExtra("chattype", chatType);
			intent.putExtra("groupid", groupId);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			// Finishing keeps the welcome screen off the back stack on both routes.
			finish();
		} else {
			startActivity(new Intent(this,
					LoginWelcomeActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_enter_welcome:
		case R.id.iv_enter_guide:
			// In help mode, the enter buttons return to the caller instead of restarting the login
			// or main flow.
			if(null != intentExtras){
				String type = intentExtras.getString("type");
				if ((type != null) && "help".equals(type)) {
					finish();
				}else{
					enterApp();
				}
			}else{
				enterApp();
			}
			break;
		case R.id.iv_open_screen:
			// Requires both a target URL and a nonzero type; isFastDoubleClick stops a quick
			// second tap from starting the activity twice.
			if (!"".equals(openScreenUrl) && screenType != 0){
				if (!(Utils.isFastDoubleClick())) {
					if (UserStateUtil.getInstace(this).isLogin()) {
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("type", screenType);
						intent.putExtra("url", openScreenUrl);
						intent.putExtra("isMessage", false);
						startActivity(intent);
						finish();
					} else {
						startActivity(new Intent(this,
								LoginWelcomeActivity.class));
						overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
						finish();
					}
				}
			}
			break;
		case R.id.iv_enter_on_video:
			// Pauses playback, then hands control to the handler with message 3.
			videoView.pause();
			handler.sendEmptyMessage(3);
			break;
		}

	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
		initData();
		loadCachedOpenScreen();
		startSplashTimer();

	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing, so this screen can't be left with the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		// The position is saved only while the video is playing; otherwise the last saved value
		// stays.
		if (videoView != null && videoView.isPlaying()) {
			videoPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (resumeVideo) {
			videoView.seekTo(videoPosition);
			videoView.start();
		}
	}

}
