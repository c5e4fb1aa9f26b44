/*
 * Shows a paginated list of movie reviews and lets the user open, like, report or share a review.
 * The list is first filled from a cached JSON copy and then refreshed from the server. onCreate
 * wires everything in a fixed order: title, view lookup, SDK, cache and adapter setup, share
 * receiver registration, cache load, first fetch, then listeners. Sharing goes through a slide-in
 * panel: toggleSharePanel records the chosen row, trims its text and renders a thumbnail, and
 * f(int) builds the Sina Weibo, WeChat or QQ request from that state. Server replies and
 * third-party callbacks go to separate handler and listener classes that are given this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ReviewMovieAdapter;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObjectList;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ReviewSquareActivity extends BaseActivity2 implements
		SwipeRefreshLayout.OnRefreshListener,
		XListView.IXListViewListener, View.OnClickListener {
	SwipeRefreshLayout swipeRefresh;
	public LoadingView loadingView;
	public RelativeLayout loadingContainer;
	XListView reviewList = null;
	ReviewMovieAdapter reviewAdapter = null;
	List<ReviewMovieObject> reviewObjects = new ArrayList<ReviewMovieObject>();
	RelativeLayout sharePanelLayer, sharePanel;
	/**
	 * Static, so every instance of this activity reuses the one Handler that a() creates on first
	 * use.
	 */
	private static Handler sharedHandler;
	private IWXAPI wxApi;
	/**
	 * Rendered from the trimmed review text in toggleSharePanel and used as the WeChat thumbnail
	 * in f(int).
	 */
	private Bitmap shareThumbnail = null;
	private String reviewContent = null;
	private LinearLayout qqButton, weiboButton, wechatSessionButton, wechatTimelineButton;
	private IntentFilter receiverFilter;
	/**
	 * Row last passed to toggleSharePanel; f(int) reads the author, content id and photo from this
	 * row.
	 */
	private int selectedIndex;
	private String movieTitle;
	private Button closeButton;
	private ReviewSquareWxReceiver shareResultReceiver;
	ACache cache;
	private String userId;
	UserInfoWeibo weiboUserInfo;
	// 面板状态，是否显示
	private Boolean panelVisible = false;
	/**
	 * Holds the latest slide animation so a hide listener can be attached after it starts.
	 */
	Animation panelAnimation = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new ReviewSquareHandler(this);

	/**
	 * Set to 1 here; the QQ share builder leaves out targetUrl only when this equals 6.
	 */
	private int shareType = 1;

	/**
	 * Creates the Handler on the first call, bound to the calling thread's Looper, and returns the
	 * same one afterwards; it is passed to SinaWeiboUtil.getInstance.
	 */
	public static Handler a() {
		if (sharedHandler == null) {
			sharedHandler = new Handler();
		}
		return sharedHandler;
	}

	/**
	 * Builds a WeChat transaction id by appending the current time in milliseconds, e.g. "webpage"
	 * at 1000 gives "webpage1000"; a null prefix yields only the digits.
	 */
	private String a(String paramString) {
		if (paramString == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return paramString + System.currentTimeMillis();
	}

	// QQ分享
	com.tencent.connect.share.QQShare qqShare;

	/**
	 * Runs the QQ share on a new background thread through ReviewSquareShareRunnable with the
	 * prepared bundle.
	 */
	private void a(Bundle paramBundle) {

		new Thread(new ReviewSquareShareRunnable(this, this, paramBundle))
				.start();

	}

	// 绑定第三方账号
	final void bindAccount(final String accessToken, final String uid, final int type) {
		// Posts a bind request for the logged-in user. Type 1 adds the Weibo fields and type 2 the
		// QQ fields. Any other type sends only uid, type and isbind. The accessToken argument goes
		// in as the id and the uid argument, URI-encoded, as the nickname.
		String url = "http://203.0.113.10:8080/mt/user/userbind";

		RequestParams params = new RequestParams();
		params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
		params.put("type", "" + type);
		params.put("isbind", "1");
		switch (type) {
		case 1: // 新浪微博
			params.put("sinaid", accessToken);
			params.put("sinanickname", Utils.encodeURIComponent(uid));
			break;
		case 2: // QQ
			params.put("qqid", accessToken);
			params.put("qqnickname", Utils.encodeURIComponent(uid));
			break;
		default:
			break;
		}

		SingletonHttpClient.getInstance(this).post(url, params,
				new BindResponseHandler5(this));
	}

	/**
	 * Creates the shared Tencent instance on MainActivity if none exists yet. It then builds a
	 * share bundle with req_type 1, title, summary and a one-element image URL list.
	 */
	private void a(String title, String summary, String imageUrl,
			String targetUrl) {

		if (MainActivity.tencentAuth == null) {
			// App的appId; this为上下文Context
			MainActivity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}

		qqShare = new com.tencent.connect.share.QQShare(this,
				MainActivity.tencentAuth.getQQToken());

		Bundle params = new Bundle();
		params.putInt("req_type", 1);

		params.putString("title", title);
		params.putString("summary", summary);
		if (shareType != 6) {

			params.putString("targetUrl", targetUrl);
		}

		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		a(params);
	}

	private void d() {

		getSupportActionBar().setTitle("我们都是吐槽星人");

	}

	/**
	 * Looks up every view the later setup steps use; g() and i() dereference these fields, so this
	 * must run before them.
	 */
	private void e() {
		loadingContainer = (RelativeLayout) findViewById(R.id.rlWait);

		reviewList = (XListView) findViewById(R.id.reviewList);

		sharePanelLayer = (RelativeLayout) findViewById(R.id.sharePanelLayer);
		sharePanel = (RelativeLayout) findViewById(R.id.sharePanel);
		weiboButton = (LinearLayout) findViewById(R.id.weiboShareBtn);
		wechatSessionButton = (LinearLayout) findViewById(R.id.friendsBtn);
		wechatTimelineButton = (LinearLayout) findViewById(R.id.timelineShareBtn);
		qqButton = (LinearLayout) findViewById(R.id.qqShareBtn);
		closeButton = (Button) findViewById(R.id.cancelShare);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		// The four colours cycle in the swipe-refresh spinner.
		swipeRefresh.setColorSchemeColors(
				getResources().getColor(R.color.holo_blue_bright),
				getResources().getColor(R.color.holo_green_light),
				getResources().getColor(R.color.holo_orange_light),
				getResources().getColor(R.color.holo_red_light));

		swipeRefresh.setOnRefreshListener(this);

	}

	// 评论
	final void onReviewItemClick(int position) {
		// Started for a result with request code 0; the "index" extra comes back so
		// onActivityResult can find the row to update.
		Intent intent = new Intent(ReviewSquareActivity.this,
				ReviewDetailActivity.class);
		intent.putExtra("uid", "" + reviewObjects.get(position).getUID());
		intent.putExtra("index", position);
		intent.putExtra("cid", "" + reviewObjects.get(position).getCONTENTID());
		startActivityForResult(intent, 0);
	}

	/**
	 * Registers the share-result receiver only once; onDestroy unregisters it, which relies on
	 * this having run in onCreate.
	 */
	private void f() {
		// 分享
		if (shareResultReceiver == null) {
			shareResultReceiver = new ReviewSquareWxReceiver(this);
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("com.talvorix.thesocialmovie.wxapi");
			registerReceiver(shareResultReceiver, receiverFilter);
		}
	}

	/**
	 * Hides the share panel, then dispatches on the target. 0 is Sina Weibo, 2 is WeChat timeline
	 * (scene 1), 3 is a WeChat chat (scene 0) and 4 is QQ; other values only hide the panel. All
	 * targets read selectedIndex, reviewContent and shareThumbnail set by toggleSharePanel.
	 */
	private void f(int paramInt) {
		sharePanelLayer.setVisibility(LinearLayout.GONE);
		sharePanel.setVisibility(LinearLayout.GONE);
		panelVisible = false;
		String sinaId = UserStateUtil.getInstace(ReviewSquareActivity.this).getUserInfo()
				.getSINAID();

		// The stored location is read as "longitude,latitude", e.g. "116.3,39.9" gives lng "116.3"
		// and lat "39.9"; with no location both stay null.
		String lng = null;
		String lat = null;
		if (UserStateUtil.getInstace(ReviewSquareActivity.this)
				.getLocationTemp() != null) {
			String[] location = UserStateUtil.getInstace(ReviewSquareActivity.this)
					.getLocationTemp().split(",");
			lng = location[0].toString();
			lat = location[1].toString();
		}

		String shareTitle = null;
		String shareContent = null;
		// Chooses first-person wording when the logged-in user wrote the selected review, and
		// third-person wording naming the author otherwise.
		if (UserStateUtil.getInstace(ReviewSquareActivity.this).getUserInfo().getID() == reviewObjects
				.get(selectedIndex).getUID()) {
			shareContent = "我在 @陪你看  " + "对《" + movieTitle + "》的影评:" + reviewContent
					+ "更多电影和朋友，尽在#陪你看# Http://filmapp.example";
			shareTitle = "我在#陪你看#发表了新影评，快来点赞。";

		} else {
			shareContent = "分享" + reviewObjects.get(selectedIndex).getUSERNAME()
					+ "@陪你看 的精彩影评 " + reviewContent
					+ "更多电影和朋友，尽在#陪你看# Http://filmapp.example";
			shareTitle = "我在'陪你看'发现"
					+ reviewObjects.get(selectedIndex).getUSERNAME() + "的影评很赞。";

		}

		if (paramInt == 0) {
			// Posting to Weibo needs a saved Sina id; without one, l() starts authorization
			// instead and nothing is posted.
			if (sinaId != null && !"".equals(sinaId)) {
				String publictimeline = "https://upload.api.weibo.com/2/statuses/upload.json";
				RequestParams params = new RequestParams();
				params.put("access_token", UserStateUtil.getInstace(ReviewSquareActivity.this)
						.getUserInfo().getSINAACCESSTOKEN());
				params.put("status", shareContent);
				params.put("longitude", lng);
				params.put("latitude", lat);

				// Attaches the previously saved share image; if the file is missing the exception
				// is printed and the post is still sent, without a picture.
				try {
					File file = new File(Constants.IMAGE_PATH + "share_img.png");
					params.put("pic", file, "image/png");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				SingletonHttpClient.getInstance(ReviewSquareActivity.this).post(
						publictimeline, params, new ShareResponseHandler6(this));
			} else {
				l();
			}
		}

		// 微信朋友圈
		if (paramInt == 2) {
			// Links to the review's web page by its content id, with the rendered text bitmap as
			// thumbnail.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.filmapp.example/mt/film/comment/filmcommentById?commentid="
					+ reviewObjects.get(selectedIndex).getCONTENTID();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = "";
			msg.setThumbImage(shareThumbnail);
			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			localReq.transaction = a("webpage");
			localReq.message = msg;
			localReq.scene = 1;
			wxApi.sendReq(localReq);
		}

		// 分享微信朋友
		if (paramInt == 3) {
			// Same message as the timeline share; only the scene value differs.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.filmapp.example/mt/film/comment/filmcommentById?commentid="
					+ reviewObjects.get(selectedIndex).getCONTENTID();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = "";
			msg.setThumbImage(shareThumbnail);

			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			localReq.transaction = a("webpage");
			localReq.message = msg;
			localReq.scene = 0;
			wxApi.sendReq(localReq);

		}

		// QQ uses the reviewer's photo as the image and the review page as the target link.
		if (paramInt == 4) {
			a(shareTitle, shareContent,
					reviewObjects.get(selectedIndex).getHPHOTO(),
					"http://share.filmapp.example/mt/film/comment/filmcommentById?commentid="
							+ reviewObjects.get(selectedIndex).getCONTENTID());
		}
	}

	/**
	 * The adapter is given reviewObjects itself, so later clear, addAll or set calls followed by
	 * notifyDataSetChanged update the list. userId is cached here for laudReview.
	 */
	private void g() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		cache = ACache.get(ReviewSquareActivity.this);
		userId = String.valueOf(UserStateUtil.getInstace(ReviewSquareActivity.this)
				.getUserInfo().getID());

		reviewAdapter = new ReviewMovieAdapter(this, reviewObjects);
		reviewList.setAdapter(reviewAdapter);

	}

	/**
	 * Reads the cached page under "review_square". On a hit it replaces the list and enables or
	 * disables pull-to-load from isLoadmore. On a miss it shows the loading view. onCreate still
	 * calls j() afterwards either way.
	 */
	private void h() {
		ReviewMovieObjectList movieDetailObjectList = JsonUtils.fromJson(
				cache.getAsString("review_square"),
				ReviewMovieObjectList.class);
		if (movieDetailObjectList != null) {
			reviewObjects.clear();
			reviewObjects.addAll(movieDetailObjectList.getData());
			reviewAdapter.notifyDataSetChanged();

			if (movieDetailObjectList.isLoadmore()) {
				reviewList.setPullLoadEnable(true);
			} else {
				reviewList.setPullLoadEnable(false);
				reviewList.noMore();
			}
		} else {

			b();
		}

	}

	/**
	 * This activity handles clicks for the backdrop, share buttons and cancel. The XListView's own
	 * pull-to-refresh is turned off because the SwipeRefreshLayout triggers refresh; the list only
	 * loads more.
	 */
	private void i() {

		sharePanelLayer.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wechatSessionButton.setOnClickListener(this);
		wechatTimelineButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		reviewList.setPullLoadEnable(true);
		reviewList.setPullRefreshEnable(false);
		reviewList.setXListViewListener(this);
		reviewList.setOnItemClickListener(new ReviewItemClickListener(this));
		
	}

	/**
	 * Fetches the first page (start 0, 10 rows); skipped when Utils.isFastDoubleClick reports a
	 * rapid repeat.
	 */
	private void j() {

		
		if (!(Utils.isFastDoubleClick())) {
			String url = "http://203.0.113.10:8080/mt/film/comment/commentsforhomepage";

			RequestParams params = new RequestParams();

			params.put("uid", String.valueOf(UserStateUtil.getInstace(ReviewSquareActivity.this)
					.getUserInfo().getID()));
			params.put("start", "0");
			params.put("rows", "10");

			SingletonHttpClient.getInstance(this).post(url, params,
					new RefreshReviewHandler(this));
		}

	}

	/**
	 * Fetches the next page from the current row count, e.g. with 10 rows loaded it asks for start
	 * 10, 20 rows.
	 */
	private void k() {

		
		if (!(Utils.isFastDoubleClick())) {
			String url = "http://203.0.113.10:8080/mt/film/comment/commentsforhomepage";

			RequestParams params = new RequestParams();
			
			params.put("uid", String.valueOf(UserStateUtil.getInstace(ReviewSquareActivity.this)
					.getUserInfo().getID()));
			params.put("start", reviewObjects.size() + "");
			params.put("rows", "20");

			SingletonHttpClient.getInstance(this).post(url, params,
					new LoadMoreReviewHandler(this));
		}

	}

	// 新浪微博认证
	private void l() {
		// The authorization result is delivered to SquareWeiboResultListener.
		SinaWeiboUtil.getInstance(this, ReviewSquareActivity.a()).auth(
				new SquareWeiboResultListener(this));
	}

	// 已保存新浪微博令牌时初始化新浪微博
	final void initSinaWeibo9() {
		// Initializes the Weibo client only when a non-empty access token has been saved.
		if (!TextUtils.isEmpty(WeiboPreferenceUtil.getInstance(this)
				.getString(Constants.PREF_SINA_ACCESS_TOKEN, ""))) {
			SinaWeiboUtil.getInstance(this, ReviewSquareActivity.a())
					.initSinaWeibo(new SquareWeiboAuthListener(this));

		}
	}

	/**
	 * Asks for confirmation first; only the confirm button passes itemId on to
	 * ReportDialogListener.
	 */
	public void reportReview(final int itemId) {
		SweetAlertDialog dialog = new SweetAlertDialog(this,
				SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示")
				.setContentText("您确定要举报该帖子吗？")
				.setCancelText("取消")
				.setConfirmText("举报")
				.showCancelButton(true)
				.setCancelClickListener(new ReviewDismissDialogListener(this))
				.setConfirmClickListener(
						new ReportDialogListener(this, itemId));
		dialog.show();
	}

	// 点赞
	public void laudReview(int l, int position) {
		// Sends the like flag for the row at position, using the user id cached in g().
		String url = "http://203.0.113.10:8080/mt/film/comment/laud/add";
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("cid", reviewObjects.get(position).getCONTENTID());
		params.put("flag", l);
		SingletonHttpClient.getInstance(this).post(url, params,
				new ReviewRequestHandler(this));
	}

	// 新浪微博用户信息
	public void fetchWeiboUser(String accessToken, String uid) {
		// The access token is also handed to the response handler so it can use it once the
		// profile arrives.
		String url = "https://api.weibo.com/2/users/show.json";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", accessToken);

		SingletonHttpClient.getInstance(this).get(url, params,
				new SquareWeiboBindResponseHandler(this, accessToken));
	}

	/**
	 * Creates and attaches the LoadingView only once, then shows it in state 1; stopLoading
	 * switches it to state 0.
	 */
	public void b() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);

	}

	// 账号信息
	public void openUserInfo(int position) {
		
		// Ignores rapid repeated taps, then opens the profile of the review's author.
		if (!(Utils.isFastDoubleClick())) {
			Intent intent = new Intent(ReviewSquareActivity.this,
					UserInfoActivity.class);
			intent.putExtra("userid", reviewObjects.get(position).getUID() + "");
			startActivity(intent);
		}
	}

	/**
	 * Does nothing if b() never created the loading view.
	 */
	public void stopLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	// 影片详情
	public void openMovieDetail(int position) {
		// Passes the film id and name; isFromHome is false when opened from here.
		Intent intent = new Intent(ReviewSquareActivity.this,
				MovieDetailActivity.class);
		intent.putExtra("dataid",
				reviewObjects.get(position).getFILMID() + "");
		intent.putExtra("title",
				reviewObjects.get(position).getFILMNAME());
		intent.putExtra("isFromHome", false);
		startActivity(intent);

	}

	// 分享
	public void toggleSharePanel(int position) {
		// Stores the row, then trims its content. Text over 140 characters is cut to its first
		// 100, e.g. 150 characters become 100, while 140 or fewer are kept whole.
		selectedIndex = position;

		reviewContent = reviewObjects.get(position).getCONTENT().length() > 140 ? reviewObjects
				.get(position).getCONTENT().substring(0, 100) : reviewObjects
				.get(position).getCONTENT();

		// The panel toggles only when there is text and the 500x500 bitmap was rendered; otherwise
		// the tap changes nothing.
		if (reviewContent != null && !reviewContent.equals("")) {
			shareThumbnail = Utils.getNewBitMap(reviewContent, 20f, 500, 500);
			if (shareThumbnail != null) {
				// 面板不可见时显示，否则隐藏
				if (!panelVisible) {
					sharePanelLayer.setVisibility(LinearLayout.VISIBLE);
					sharePanel.setVisibility(LinearLayout.VISIBLE);
					panelAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_in_from_button);
					sharePanel.startAnimation(panelAnimation);

					panelVisible = true;
				} else {

					panelAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_out_to_button);
					sharePanel.startAnimation(panelAnimation);
					// The views are hidden by the listener once the slide-out finishes, so the
					// animation stays visible.
					panelAnimation.setAnimationListener(new HideViewsAnimationListener3(this));

					panelVisible = false;
				}
			}
		}
	}

	/**
	 * Applies changes made in the detail screen as deltas, e.g. 5 replies plus newReplyCount 2
	 * gives 7. The like state is replaced by the returned flag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: { // 影评详情返回

			if (resultCode == RESULT_OK) {
				int index = data.getExtras().getInt("index");
				int newReplyCount = data.getExtras().getInt("newReplyCount");
				int newLaudCount = data.getExtras().getInt("newLaudCount");
				boolean isLaud = data.getExtras().getBoolean("isLaud");

				ReviewMovieObject obj = reviewObjects.get(index);
				obj.setREPLYCOUNT(newReplyCount + obj.getREPLYCOUNT());
				obj.setLAUDCOUNT(obj.getLAUDCOUNT() + newLaudCount);

				if (isLaud) {
					obj.setISLAUD(1);
				} else {
					obj.setISLAUD(0);
				}

				reviewObjects.set(index, obj);
				reviewAdapter.notifyDataSetChanged();

			}
		}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// 新浪微博
		case R.id.weiboShareBtn:
			f(0);

			break;
		// 微信朋友圈
		case R.id.timelineShareBtn:
			f(2);

			break;
		// 朋友
		case R.id.friendsBtn:
			f(3);
			break;

		case R.id.qqShareBtn:
			f(4);
			break;

		// 取消
		case R.id.sharePanelLayer:
		// Tapping the backdrop and tapping cancel both slide the panel out; the listener hides it
		// when the animation ends.
		case R.id.cancelShare:
			panelAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.slide_out_to_button);
			sharePanel.startAnimation(panelAnimation);
			panelAnimation.setAnimationListener(new HideViewsAnimationListener4(this));

			panelVisible = false;

			break;
		}
	}

	/**
	 * Order matters: e() finds views before g() sets the adapter, and g() creates the cache that
	 * h() reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list);

		d();
		e();
		g();
		f();
		h();
		j();
		i();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.review_list, menu);
		return true;
	}

	/**
	 * Removes the receiver registered in f().
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(shareResultReceiver);
		reviewAdapter.clear();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A first back press finishes with RESULT_OK and a fade transition; the method returns
		// false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.welcome_start_fade,
					R.anim.welcome_end_fade);

		}
		return false;
	}

	@Override
	public void onLoadMore() {
		k();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result =false;
		switch (item.getItemId()) {

				
		// panelVisible also serves as a guard here: it is set before opening MovieSelectActivity
		// so repeated selections do nothing. onResume clears it so the action works again after
		// returning.
		case R.id.action_add_tucao:

			if (!panelVisible) {

				panelVisible=true;
				
				if (!(Utils.isFastDoubleClick())){
					
					com.umeng.analytics.MobclickAgent.onEvent(ReviewSquareActivity.this, "1_2_1Tab_Group_WriteMoviewReview");
				
					startActivity(new Intent(ReviewSquareActivity.this,
								MovieSelectActivity.class));
				
				}

			}
			result =true;
			break;

		
		default:
			result=super.onOptionsItemSelected(item);
			break;

		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Shows the add action as text by removing its icon.
		MenuItem activeTab = menu.findItem(R.id.action_add_tucao);
		activeTab.setIcon(null);
		activeTab.setTitle("吐槽");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRefresh() {
		j();
	}

	@Override
	public void onResume() {
		// Resets the flag so the add action and the share panel start from the hidden state.
		panelVisible=false;
		super.onResume();
	}
}
