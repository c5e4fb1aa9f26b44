/*
 * Screen for writing, editing or viewing a film comment and sharing it to Weibo, WeChat or
 * moments. onCreate sets up the views, registers a receiver for WeChat results and reads the
 * intent. The user's own review gets share toggles and a publish item; other reviews are
 * read-only. Publishing runs from onOptionsItemSelected to shareComment, which posts the comment,
 * then uploads to Weibo or posts messages to messageHandler. onDestroy unregisters the receiver.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class WriteReviewActivity extends SwipeBackBaseActivity implements
		View.OnClickListener {

	/**
	 * The Weibo id comes from initShareState; a null or empty id means no account is bound, so the
	 * Weibo toggle will not switch on.
	 */
	private String weiboId;

	/**
	 * These are the share targets for the next publish. momentsShare starts on, and after any
	 * toggle wechatShare and momentsShare hold opposite values.
	 */
	private boolean weiboShare = false;
	private boolean wechatShare = false;
	private boolean momentsShare = true;
	Bitmap shareBitmap=null;
	Bitmap shareImage=null;
	private Button wechatButton, momentsButton, weiboButton;

	private IntentFilter receiverFilter;
	private MainReceiver wxReceiver;
	IWXAPI wxApi;

	private String initialTitle = "";
	String initialMessage = "";
	private String sex = "男";
	private String filmId;
	/**
	 * Sent as cid when editing; initData replaces it with the cid intent extra.
	 */
	String commentId = "0";
	String shareText;

	private InputMethodManager inputMethodManager;
	private ActionBar actionBar;

	private LoadingView loadingView;
	private RewardView rewardView;
	private RelativeLayout overlayLayout;
	private LinearLayout bottomLayout;

	EditTextWithEmoji commentInput;

	/**
	 * isOwnReview comes from the isUser extra and enables publishing; isEditing sends shareComment
	 * to the edit endpoint instead of add.
	 */
	private boolean isOwnReview = Boolean.FALSE;
	boolean isEditing = Boolean.FALSE;

	/**
	 * Gets message 2 (WeChat) and message 1 (moments) from shareComment, and message 0 from
	 * MainReceiver.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new WriteReviewMessageHandler(
			this);

	/**
	 * Index 0 flips Weibo, but only when an account is bound. Indexes 1 and 2 flip WeChat and
	 * moments together in opposite directions, so turning one on turns the other off.
	 */
	private void toggleShareButton(int index) {
		switch (index) {
		//微博分享
		case 0:
			if (weiboId == null || "".equals(weiboId)) {
				Toast.makeText(this, "您还没有绑定新浪微博,请先绑定", Toast.LENGTH_SHORT)
						.show();
			}else {
				if (weiboShare) {
					weiboButton.setBackgroundResource(R.drawable.btn_weibo_1);
					weiboShare = false;
				} else {
					weiboButton.setBackgroundResource(R.drawable.btn_weibo_selected);
					weiboShare = true;
				}
			}
			break;
		//微信分享
		case 1:
			if (wechatShare) {
				momentsButton.setBackgroundResource(R.drawable.btn_moment_unselected);
				momentsShare = true;
				wechatButton.setBackgroundResource(R.drawable.btn_wechat_selected);
				wechatShare = false;
			} else {
				wechatButton.setBackgroundResource(R.drawable.btn_wechat);
				wechatShare = true;
				momentsButton.setBackgroundResource(R.drawable.btn_moment);
				momentsShare = false;
			}
			break;
		//朋友圈
		case 2:
			if (momentsShare) {
				momentsButton.setBackgroundResource(R.drawable.btn_moment);
				momentsShare = false;
				wechatButton.setBackgroundResource(R.drawable.btn_wechat);
				wechatShare = true;
			} else {
				momentsButton.setBackgroundResource(R.drawable.btn_moment_unselected);
				momentsShare = true;
				wechatButton.setBackgroundResource(R.drawable.btn_wechat_selected);
				wechatShare = false;
			}
			break;
		}
	}

	/**
	 * Offline, nothing is posted and msg goes back into the input, which onOptionsItemSelected
	 * cleared. Online, the comment is posted first, so the length check below only limits sharing.
	 */
	private void shareComment(String msg) {
		String longitude = null, latitude = null;
		if (Utils.isConnecting(this)) {
			if (isEditing) {
				 editComment(msg);
			} else {
				 addComment(msg);
			}
			// only share messages shorter than 145 characters
			if (msg.length() != 0 && msg.length() < 145) {
				// The stored location has the form "longitude,latitude"; with none stored, both
				// stay null.
				if (UserStateUtil.getInstace(this).getLocationTemp() != null) {
					String[] locations = UserStateUtil.getInstace(this)
							.getLocationTemp().split(",");
					longitude = locations[0].toString();
					latitude = locations[1].toString();
				}
				String comment;
				// A 100-character msg is quoted as its first 70 characters plus five dots; a
				// 60-character msg is quoted whole.
				if(msg.length()>70)
					comment=msg.substring(0,70)+".....";
				else
					comment=msg;
				shareText = "刚在@影迷小站  刷完了《"+this.getIntent().getStringExtra("title")+"》:"+comment
										+ "(╯▽╰)不服打服~#好电影，要分享# ";
				shareImage=Utils.getNewBitMap(msg, 20, 500, 500);
				if (weiboShare) {
					RequestParams params = new RequestParams();

					params.put("access_token", UserStateUtil
							.getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN());
					if (shareText != null) {
						params.put("status", shareText);
					} else {
						params.put("status", shareText);
					}

					params.put("longitude", longitude);
					params.put("latitude", latitude);

					// If the image file is missing, the exception is printed and the upload goes
					// ahead without a picture.
					try {
						params.put("pic", new File(Constants.IMAGE_PATH
								+ "share_img.png"),"image/png");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					SingletonHttpClient.getInstance(this).post(
							"https://upload.api.weibo.com/2/statuses/upload.json",
							params, new WeiboUploadHandler(this));
				}
				if(wechatShare)
				{
					messageHandler.sendEmptyMessage(2);
				}
				if(momentsShare){
					messageHandler.sendEmptyMessage(1);
				}
				hideKeyboard();
			} else {
				Toast.makeText(this, "写点儿什么吧", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			commentInput.setText(this, msg);
			Toast.makeText(this, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the prefix followed by the current milliseconds, or just the milliseconds for a null
	 * prefix. Two calls in the same millisecond with the same prefix therefore give equal ids.
	 */
	final String buildTransaction(String prefix) {
		String result;
		if (prefix == null) {
			result = String.valueOf(System.currentTimeMillis());
		}
		else {
			result = prefix + System.currentTimeMillis();
		}
		return result;
	}

	/**
	 * The null check registers only one receiver; onDestroy unregisters it, so this must run
	 * during onCreate.
	 */
	private void registerWxReceiver() {
		if (wxReceiver == null) {
			wxReceiver = new MainReceiver(this);
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("com.talvorix.thesocialmovie.wxapi");
			registerReceiver(wxReceiver, receiverFilter);
		}
	}

	/**
	 * The RewardView is created and added to the overlay on first use, then reused with flag as
	 * its text.
	 */
	final void showReward(int flag) {
		overlayLayout.setVisibility(View.VISIBLE);
		if (rewardView == null) {
			rewardView = new RewardView(this);
			overlayLayout.addView(rewardView);
		}
		rewardView.setText(String.valueOf(flag));
		rewardView.showState(1);
	}

	private void initActionBar() {
		actionBar = getSupportActionBar();
	}

	/**
	 * msg is URI-encoded before posting, and CommentAddHandler takes the response.
	 */
	private void addComment(String msg) {
		RequestParams params = new RequestParams();
		params.put("filmid", filmId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("msg", Utils.encodeURIComponent(msg));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/film/comment/add", params,
				new CommentAddHandler(this));
	}

	private void initViews() {
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_square);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		weiboButton = (Button) findViewById(R.id.share_weibo);
		wechatButton = (Button) findViewById(R.id.share_wechat);
		momentsButton = (Button) findViewById(R.id.share_moments);

		commentInput = (EditTextWithEmoji) findViewById(R.id.comment_input);
		commentInput.requestFocus();
	}

	/**
	 * Same request as addComment plus cid, so the server updates comment commentId instead of
	 * creating a new one.
	 */
	private void editComment(String msg) {
		RequestParams params = new RequestParams();
		params.put("cid", commentId);
		params.put("filmid", filmId);
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("msg", Utils.encodeURIComponent(msg));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/film/comment/edit", params, new CommentEditHandler(this));
	}

	/**
	 * Must run after initActionBar and initViews, since it sets the title and changes views. Only
	 * the user's own review gets share buttons, share state and the comment load. Other reviews
	 * get a read-only input, no bottom bar and a title chosen by the sex extra.
	 */
	private void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		commentId = getIntent().getStringExtra("cid");
		initialTitle = getIntent().getStringExtra("title");
		initialMessage = getIntent().getStringExtra("msg");
		filmId = getIntent().getStringExtra("filmid");
		sex = getIntent().getStringExtra("sex");
		isOwnReview = getIntent().getBooleanExtra("isUser", Boolean.FALSE);

		if (isOwnReview) {
			actionBar.setTitle("我要吐槽");

			bindClickListeners();
			initShareState();
			loadComments();
		} else {
			if ("男".equals(sex)) {
				actionBar.setTitle("他的吐槽");
			} else {
				actionBar.setTitle("她的吐槽");
			}
			bottomLayout.setVisibility(View.GONE);
			commentInput.setEnabled(Boolean.FALSE);
			commentInput.setHint("");
		}

		// With no message but a title, the input starts as "#title# " with the cursor at the end.
		// For example, the title Up gives "#Up# " with the cursor at 5.
		if("".equals(initialMessage)&&!"".equals(initialTitle))
				{
			commentInput.setText(this, "#"+initialTitle+"# ");
			
			Selection.setSelection(commentInput.getText(), commentInput.getText().toString().length());
		}
		else{
			commentInput.setText(this, initialMessage);
		}
	}

	/**
	 * With the Weibo switch on, Weibo is selected only if an account is bound, and moments is
	 * selected. With the switch off, all three targets start unselected.
	 */
	private void initShareState() {
		weiboId = UserStateUtil.getInstace(this).getUserInfo_weibo()
				.getSINAID();
		if (Constants.SWITCHER_WEIBO) {
			if (weiboId == null || "".equals(weiboId)) {
				weiboButton.setBackgroundResource(R.drawable.btn_weibo_1);
				weiboShare = false;
			} else {
				weiboButton.setBackgroundResource(R.drawable.btn_weibo_selected);
				weiboShare = true;
			}
			momentsButton.setBackgroundResource(R.drawable.btn_moment_unselected);
			momentsShare = true;
		}else {
			weiboButton.setBackgroundResource(R.drawable.btn_weibo_1);
			weiboShare = false;
			wechatButton.setBackgroundResource(R.drawable.btn_wechat_selected);
			wechatShare = false;
			momentsButton.setBackgroundResource(R.drawable.btn_moment);
			momentsShare = false;
		}
	}

	private void bindClickListeners() {
		weiboButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
	}

	private void loadComments() {
		RequestParams params = new RequestParams();
		
		params.put("filmid", filmId);
		
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/film/comment/get",
				params, new CommentListHandler2(this));
	}

	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				commentInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The loading view is created on first use. hideLoading does nothing until then, so the
	 * overlay is hidden only after showLoading has run.
	 */
	final void showLoading() {
		overlayLayout.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			overlayLayout.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			overlayLayout.setVisibility(View.GONE);
		}
	}

 
	public void initToolbar() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/share", params,
				new UserShareHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weibo:
			toggleShareButton(0);
			break;
		case R.id.share_wechat:
			toggleShareButton(1);
			break;
		case R.id.share_moments:
			toggleShareButton(2);
			break;
		}
	}

	/**
	 * initData reads the action bar and the views set up by the two init calls before it, so this
	 * order is required.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_review);
		initActionBar();
		initViews();
		registerWxReceiver();
		initData();
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_write_review, menu);
		return true;
	}

	/**
	 * shareBitmap is recycled only if it is set and not yet recycled.
	 */
	@Override
	protected void onDestroy() {
		if(null!=shareBitmap&&!shareBitmap.isRecycled()){
			shareBitmap.recycle();
		}
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}

	/**
	 * For the publish item, fast double taps are ignored. The trimmed text with emoji is taken and
	 * the input cleared, then non-empty text is shared and empty text gets a toast. The item
	 * counts as handled either way.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = Boolean.FALSE;
		int id = item.getItemId();
		switch (id) {
		case R.id.action_write_review:
			if (!Utils.isFastDoubleClick()) {
			String msg = commentInput.getTextWithEmoji(this).trim();
			commentInput.setText("");
			if (!msg.equals("") && msg != null) {
				shareComment(msg);
			} else {
				Toast.makeText(this, "写点什么吧", Toast.LENGTH_SHORT)
						.show();
			}
			}
			handled = Boolean.TRUE;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_write_review);
		if (isOwnReview) {
			item.setVisible(true);
			item.setTitle("发表");
		} else {
			item.setVisible(Boolean.FALSE);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Listens on the WeChat result action. The type extra defaults to 0, which, like any value
	 * outside 1 to 3, is ignored. Type 1 posts message 0 to messageHandler; types 2 and 3 show a
	 * toast.
	 */
	public static class MainReceiver extends BroadcastReceiver {

		final WriteReviewActivity activity;

		public MainReceiver(WriteReviewActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talvorix.thesocialmovie.wxapi".equals(action)) {
				int type = intent.getIntExtra("type", 0);
				switch (type) {
				case 1:
					activity.messageHandler.sendEmptyMessage(0);
					break;
				case 2:
					Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					Toast.makeText(activity, "分享被拒绝", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		}

	}
}
