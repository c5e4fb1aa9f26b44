/*
 * Lets the signed-in user edit a profile: nickname, signature, gender, birthday, avatar and album
 * photos. onCreate binds the views and fills the fields from intent extras. It then shows the
 * album from the ACache copy and, when online, refreshes the album from the server. Picked images
 * come back through onActivityResult: when isAlbumUpload is false the image replaces the avatar
 * and is posted at once, otherwise the images are collected into selectedBitmaps and handler
 * message 2 runs uploadPhotos. The done menu item validates both text fields and posts the
 * profile, while isBusy stops a second picker or submit from starting while one is pending.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.AlbumAdapter;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;
import com.talvorix.thesocialmovie.view.MyGridView;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoEditActivity extends BaseActivity2 implements
		OnClickListener {

	private Bundle intentExtras;
	private String userId, nickname, faceUrl;
	private SimpleDraweeView avatar;
	private Bitmap selectedBitmap;
	private ACache cache;
	private ImageView maleView, femaleView;
	private RelativeLayout photoLayout;

	/**
	 * Images waiting for album upload. onActivityResult fills this list, on a worker thread for
	 * gallery picks, and uploadPhotos reads it.
	 */
	List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	/**
	 * Set true when a picker, viewer or submit starts. Network callbacks, validation failures,
	 * onActivityResult and onResume set it back to false.
	 */
	boolean isBusy = Boolean.FALSE;
	EditTextWithEmoji nicknameEdit, signatureEdit;
	TextView birthdayText;
	String tempText, age;
	/**
	 * Written only by validateNickname and validateSignature and read by checkAndSubmit. Both
	 * start false, so a submit needs both validations to have run first.
	 */
	private boolean nicknameValid = Boolean.FALSE,
			signatureValid = Boolean.FALSE;
	private RelativeLayout birthdayLayout, loadingContainer;
	boolean isFromSetting = Boolean.FALSE;
	AlbumAdapter photoAdapter;
	int itemSize;
	List<AlbumObject> albums = new ArrayList<AlbumObject>();
	/**
	 * Default matches setGender(0). The value is URL-encoded and sent as the "sex" parameter by
	 * submitProfile.
	 */
	private String gender = "女";

	/**
	 * Compresses the bitmap to JPEG at quality 100 in memory and posts it with the user id as a
	 * multipart request. Only a "success" result or a network failure clears isBusy. Any other
	 * reply just shows a toast.
	 */
	private void uploadAvatar(Bitmap photo) {

		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
		params.put("photo", inputStream);
		params.put("photo", "havePhoto");

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/editheadpic", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						isBusy = Boolean.FALSE;
						Toast.makeText(UserInfoEditActivity.this, "网络锁死啦",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// A body that is not JSON, or has no "result" field, leaves result null,
						// so it takes the failure toast branch below.
						String jsonString = null, result = null;
						try {
							jsonString = new String(arg2);
							result = new JSONObject(jsonString).getString(
									"result").toString();
						} catch (JSONException e) {
						}
						if (result != null && result.equals("success")) {
							isBusy = Boolean.FALSE;
						} else {
							Toast.makeText(UserInfoEditActivity.this, "头像更改失败了哟",
									Toast.LENGTH_SHORT).show();
						}

					}

				});

	}

	/**
	 * 0 selects female and 1 selects male; any other value changes nothing. The chosen icon gets
	 * the selector drawable and the other gets the normal drawable.
	 */
	private void setGender(int sex) {
		if (sex == 0) {
			maleView.setBackgroundResource(R.drawable.boy_normal);
			femaleView.setBackgroundResource(R.drawable.girl_selector);
			gender = "女";
		}

		if (sex == 1) {
			maleView.setBackgroundResource(R.drawable.boy_selector);
			femaleView.setBackgroundResource(R.drawable.girl_normal);
			gender = "男";
		}
	}

	private void setupTitle() {
		getSupportActionBar().setTitle("编辑资料");
	}

	/**
	 * Must run before initData and bindListeners, because both use these view fields straight
	 * away.
	 */
	private void bindViews() {
		maleView = (ImageView) findViewById(R.id.male);
		femaleView = (ImageView) findViewById(R.id.female);
		avatar = (SimpleDraweeView) findViewById(R.id.profile_img);
		nicknameEdit = (EditTextWithEmoji) findViewById(R.id.nickname);
		signatureEdit = (EditTextWithEmoji) findViewById(R.id.signature);
		birthdayText = (TextView) findViewById(R.id.birthday);
		photoLayout = (RelativeLayout) findViewById(R.id.photolayout);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthdaylayout);
		photoGrid = (MyGridView) findViewById(R.id.albumlist);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
	}

	/**
	 * Creates the cache, keyboard manager and album adapter, then copies the launching intent's
	 * extras into the form. Each text field is overwritten only when its extra is present and
	 * non-empty.
	 */
	private void initData() {
		cache = ACache.get(this);
		inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		// Splits the screen width minus 100 px into four grid cells, with integer division. For
		// example, a width of 1080 gives (1080 - 100) / 4 = 245.
		itemSize = (PicUtil.getWidth(this) - 100) / 4;
		// The adapter is given the albums list itself, so later clear and addAll calls followed by
		// notifyDataSetChanged update the grid.
		photoAdapter = new AlbumAdapter(this, albums, itemSize, 1);

		photoGrid.setAdapter(photoAdapter);

		intentExtras = this.getIntent().getExtras();
		if (intentExtras != null && !"".equals(intentExtras)) {
			faceUrl = intentExtras.getString("face");
			if (null != faceUrl) {
				avatar.setImageURI(Uri.parse(faceUrl));
			}
			String nicknameStr = intentExtras.getString("username");
			if (null != nicknameStr && !nicknameStr.equals("")) {
				// Keeps the nickname and signature as they arrived in the extras.
				originalName = intentExtras.getString("username");
				nicknameEdit.setText(this, intentExtras.getString("username"));
			}

			String desStr = intentExtras.getString("des");

			if (null != desStr && !desStr.equals("")) {
				originalSignature = intentExtras.getString("des");
				signatureEdit.setText(this, intentExtras.getString("des"));
			}

			String genderStr = intentExtras.getString("sex");

			if (null != genderStr && !genderStr.equals("")) {

				// Any non-empty sex value other than "男" selects female.
				if (intentExtras.getString("sex").equals("男")) {
					setGender(1);
				} else {
					setGender(0);
				}

			}
			// The "age" extra carries a birthday string with dashes, such as 1990-05-12. Replacing
			// the dashes gives 1990/05/12, which the old Date(String) constructor parses. If
			// parsing fails, age keeps its previous value, which starts as null.
			birthdayText.setText(intentExtras.getString("age"));
			if (null != birthdayText.getText().toString()
					&& !birthdayText.getText().toString().equals("")) {
				try {
					age = Utils
							.getAge(new Date(birthdayText.getText().toString()
									.replace("-", "/")));
				} catch (Exception e) {

				}
			}
			isFromSetting = intentExtras.getBoolean("isFromSetting", false);
		}
	}

	/**
	 * Clicks on the registered views are dispatched by view id in onClick. Both text watchers only
	 * record the current text.
	 */
	private void bindListeners() {

		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		avatar.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);

		nicknameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				// Both watchers write the same tempText field, so it holds whichever field was
				// edited last.
				tempText = nicknameEdit.getTextWithEmoji(UserInfoEditActivity.this);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		signatureEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				tempText = signatureEdit.getTextWithEmoji(UserInfoEditActivity.this);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	/**
	 * Sets userId, which fetchAlbum's callback uses in its cache key, so this must run before
	 * fetchAlbum. The cache holds the raw server JSON under "userinfo_photo_list" plus the user
	 * id.
	 */
	private void loadCachedPhotos() {
		userId = String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID());
		FriendsDetailstList photoList = JsonUtils.fromJson(
				cache.getAsString("userinfo_photo_list" + userId),
				FriendsDetailstList.class);
		if (null != photoList) {
			List<AlbumObject> tempList = photoList.getPhotos();
			if (null != tempList) {
				// an entry with id -1 stands for the "add photo" slot
				if (tempList.size() < 8) {
					AlbumObject emptyAlbum = new AlbumObject();
					emptyAlbum.setId(-1);
					tempList.add(emptyAlbum);
				}
				albums.clear();
				albums.addAll(tempList);
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Asks for the first page (moreid -1) of at most 8 photos. On success it pads the list with
	 * the add slot, caches the raw body and replaces the grid contents. Failures and parse errors
	 * leave the cached list on screen.
	 */
	final void fetchAlbum() {
		RequestParams params = new RequestParams();
		params.put("uid", UserStateUtil.getInstace(this).getUserInfo().getID());
		params.put("moreid", "-1");
		params.put("rows", "8");

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/album/viewbyuserid", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							FriendsDetailstList temp = JsonUtils.fromJson(
									new String(responseBody),
									FriendsDetailstList.class);
							if (null != temp) {
								List<AlbumObject> tempList = temp.getPhotos();
								if (null != tempList) {
									if (tempList.size() < 8) {
										AlbumObject emptyAlbum = new AlbumObject();
										emptyAlbum.setId(-1);
										tempList.add(emptyAlbum);
									}
									// The stored string is the unpadded response, so
									// loadCachedPhotos adds the add slot again when it reads it
									// back.
									cache.put(
											"userinfo_photo_list" + userId,
											new String(responseBody));
									albums.clear();
									albums.addAll(tempList);
									photoAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {

						}

					}
				});
	}

	/**
	 * Both branches apply the same 30-byte limit to the untrimmed text; only the toast text
	 * differs. With Android's UTF-8 default, 10 Chinese characters at 3 bytes each make 30 bytes
	 * and pass, while 11 make 33 and fail.
	 */
	final void validateNickname() {
		if (Utils.isContainChinese(nicknameEdit
				.getTextWithEmoji(UserInfoEditActivity.this))) {

			if (nicknameEdit.getTextWithEmoji(UserInfoEditActivity.this).getBytes().length > 30) {
				nicknameValid = Boolean.FALSE;
				Toast.makeText(UserInfoEditActivity.this, "昵称最多10个汉字或20个英文字母",
						Toast.LENGTH_SHORT).show();
				isBusy = Boolean.FALSE;
			} else {
				nicknameValid = Boolean.TRUE;
			}
		} else {
			if (nicknameEdit.getTextWithEmoji(UserInfoEditActivity.this).getBytes().length > 30) {
				nicknameValid = Boolean.FALSE;
				Toast.makeText(UserInfoEditActivity.this, "昵称不能超过10个字符",
						Toast.LENGTH_SHORT).show();
				isBusy = Boolean.FALSE;
			} else {
				nicknameValid = Boolean.TRUE;
			}
		}
	}

	private LoadingView loadingView;

	/**
	 * The LoadingView is created once and then reused. The container is shared with RewardView, so
	 * both are added to the same layout.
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
	 * Does nothing if showLoading never ran, because loadingView is still null then.
	 */
	final void hideLoading() {
		if (loadingView != null) {

			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a single image (photonum 1) with request code 1020, the same code the album picker
	 * uses. The caller in onClick sets isAlbumUpload false afterwards; this still takes effect
	 * because the result arrives later.
	 */
	private void openPhotoPicker() {
		if (!isBusy) {
			isBusy = Boolean.TRUE;
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			intent.putExtra("photocount", 0);
			intent.putExtra("photonum", 1);
			startActivityForResult(intent, 1020);
		}

	}

	/**
	 * The picked birthday is handled by BirthdayPickListener, which is given this activity.
	 */
	private void showDatePicker() {

		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				UserInfoEditActivity.this, null);
		dateTimePicKDialog.dateTimePicKDialog(true,
				new BirthdayPickListener(this));
	}

	/**
	 * Each non-null bitmap is sent as part "photo" plus its list index, so index 0 becomes
	 * "photo0". androidPhotoCount is the full list size. The success reply is not read.
	 */
	final void uploadPhotos() {
		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));

		for (int i = 0; i < selectedBitmaps.size(); i++) {
			if (selectedBitmaps.get(i) != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				selectedBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG,
						100, baos);
				byte[] bytes = baos.toByteArray();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						bytes);
				params.put("photo" + i, inputStream, "topic",
						"multipart/form-data");
			}
		}
		params.put("androidPhotoCount", ("" + selectedBitmaps.size()));

		if (selectedBitmaps.size() >= 1) {
			params.put("photo", "havePhoto");
		} else {
			params.put("photo", "");
		}

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/album/photo/add", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						isBusy = Boolean.FALSE;
						Toast.makeText(UserInfoEditActivity.this,
								"页面在UTC3:15爆炸了～～～", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

					}

				});
	}

	/**
	 * Uses a 90-byte limit on the trimmed text in both branches. For example, 30 Chinese
	 * characters make 90 bytes and pass, while 91 ASCII letters fail.
	 */
	private void validateSignature() {
		if (Utils.isContainChinese(signatureEdit.getTextWithEmoji(
				UserInfoEditActivity.this).trim())) {

			if (signatureEdit.getTextWithEmoji(UserInfoEditActivity.this).trim()
					.getBytes().length > 90) {
				signatureValid = Boolean.FALSE;
				Toast.makeText(this, "个性签名最多30个汉字或者30个英文字母",
						Toast.LENGTH_SHORT).show();
				isBusy = Boolean.FALSE;
			} else {
				signatureValid = Boolean.TRUE;
			}
		} else {
			if (signatureEdit.getTextWithEmoji(UserInfoEditActivity.this).trim()
					.getBytes().length > 90) {
				signatureValid = Boolean.FALSE;
				Toast.makeText(this, "个性签名不能超过30个字符",
						Toast.LENGTH_SHORT).show();
				isBusy = Boolean.FALSE;
			} else {
				signatureValid = Boolean.TRUE;
			}
		}
	}

	private InputMethodManager inputManager;

	/**
	 * The window token of the nickname field identifies the whole window, so this hides the
	 * keyboard whichever field has focus.
	 */
	private void hideKeyboard() {
		inputManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Relies on validateNickname and validateSignature having just run. When only the signature is
	 * invalid, validateSignature has already shown its toast and cleared isBusy, so nothing more
	 * is shown here.
	 */
	private void checkAndSubmit() {

		this.nickname = nicknameEdit
				.getTextWithEmoji(UserInfoEditActivity.this).toString().trim();

		if (this.nickname != null && !"".equals(this.nickname)) {
			if (nicknameValid && signatureValid) {

				showLoading();
				submitProfile();

			} else {
				if (!nicknameValid) {
					Toast.makeText(this, "昵称太长啦", Toast.LENGTH_SHORT).show();
					isBusy = Boolean.FALSE;
				}
			}
		} else {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			isBusy = Boolean.FALSE;
		}
	}

	/**
	 * The nickname, signature and gender are URL-encoded, while the birthday is sent as typed. age
	 * can be null when no birthday was parsed or picked.
	 */
	private void submitProfile() {

		RequestParams params = new RequestParams();
		params.put("uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		params.put("username", Utils.encodeURIComponent(nicknameEdit
				.getTextWithEmoji(UserInfoEditActivity.this).trim()));
		params.put("des", Utils.encodeURIComponent(signatureEdit
				.getTextWithEmoji(UserInfoEditActivity.this).trim()));
		params.put("age", age);
		params.put("sex", Utils.encodeURIComponent(gender));
		params.put("birthday", birthdayText.getText().toString().trim());

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/edituser", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						hideLoading();
						isBusy = Boolean.FALSE;
						// A failure body may carry JSON with a numeric result. A null or non-JSON
						// body throws inside the try and leaves code 0, which gives the generic
						// toast; code 3 gives the nickname-taken toast.
						int code = 0;
						try {
							code = new JSONObject(new String(responseBody))
							.getInt("result");
						} catch (Exception e) {
						}
						if (code == 3) {
							Toast.makeText(UserInfoEditActivity.this, "昵称已存在",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(UserInfoEditActivity.this, "提交错误",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Does not inspect the reply. It returns the age, when known, and the
						// trimmed nickname to the caller with RESULT_OK.
						hideLoading();
						try {
							Intent intent = new Intent();
							if( age != null){
								intent.putExtra("age", age);
							}
							intent.putExtra("nickname", UserInfoEditActivity.this.nickname);
							setResult(RESULT_OK, intent);
							finish();
							overridePendingTransition(R.anim.hold,
									R.anim.slide_out_bottom);
						} catch (Exception e) {
						}
					}

				});
	}

	String originalName = "", originalSignature = "";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_register, menu);
		return true;
	}

	/**
	 * photocount excludes the add-slot entry. For example, 3 photos plus the slot gives a size of
	 * 4 and a count of 3, with at most 8 allowed in total.
	 */
	public void addAlbumPhoto() {
		if (!isBusy) {
			isBusy = Boolean.TRUE;
			isAlbumUpload = Boolean.TRUE;
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			intent.putExtra("photocount", albums.size() - 1);
			intent.putExtra("photonum", 8);
			startActivityForResult(intent, 1020);
		}
	}

	/**
	 * Opens the photo viewer with editing enabled. Request 500 always reloads the album on return
	 * when online, whatever the result code.
	 */
	public void showAlbumPhoto(int pos) {
		if (!isBusy) {
			isBusy = Boolean.TRUE;
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("canEdit", true);
			intent.putExtra("pos", pos);
			startActivityForResult(intent, 500);
			overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
		}
	}

	public void afterAlbumAction() {
		isAlbumUpload = Boolean.TRUE;
	}

	/**
	 * Routes picker results: true sends them to the album upload, false sends them to the avatar.
	 * addAlbumPhoto and afterAlbumAction set it true, and a click on the photo layout sets it
	 * false.
	 */
	private Boolean isAlbumUpload = Boolean.FALSE;

	public void clearSelectedBitmaps() {
		if (selectedBitmaps.size() > 0) {
			selectedBitmaps.clear();
		}

	}

	/**
	 * Request 500 reloads the album. Requests 1020 and 1050 bring gallery paths or a camera path,
	 * and isAlbumUpload decides whether they go to the avatar or the album.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 500:
			if (Utils.isConnecting(this)) {
				fetchAlbum();
			}

			break;

		case 1020:
			if (Activity.RESULT_OK == resultCode) {
				final List<String> bitmapPaths = data
						.getStringArrayListExtra("paths");
				// On the avatar branch each existing path replaces the avatar and is uploaded. The
				// avatar picker asks for one image, so this normally runs once.
				if (!isAlbumUpload) {
					for (int i = 0; i < bitmapPaths.size(); i++) {
						String tempPath = bitmapPaths.get(i);
						if (null != tempPath && new File(tempPath).exists()) {
							selectedBitmap = PicUtil.compressImage(PicUtil
									.readImagePath(tempPath));
							if (null != selectedBitmap) {
								avatar.setImageBitmap(selectedBitmap);
								uploadAvatar(selectedBitmap);
							}
						}

					}
				} else {
					// Album images are decoded and compressed on a worker thread. Message 2 then
					// hands the upload back to the handler.
					new Thread() {
						public void run() {
							clearSelectedBitmaps();
							for (int i = 0; i < bitmapPaths.size(); i++) {
								String tempPath = bitmapPaths.get(i);
								if (null != tempPath
										&& new File(tempPath).exists()) {
									Bitmap selected = null;
									// 压缩图片
									selected = PicUtil.compressImage(PicUtil
											.readImagePath(tempPath));
									if (null != selected) {
										selectedBitmaps.add(selected);
									}
								}

							}
							handler.sendEmptyMessage(2);
						}
					}.start();
				}
				// Cleared as soon as the result is handled, before any upload it started has
				// finished.
				isBusy = Boolean.FALSE;
			}
			break;
		case 1050:
			// 当是拍照时得到Bitmap
			String path = data.getStringExtra("camerapath");

			if (!isAlbumUpload) {
				if (path != null && !path.equals("")) {
					selectedBitmap = PicUtil.compressImage(PicUtil
							.readImagePath(path));
					if (null != selectedBitmap) {
						avatar.setImageBitmap(selectedBitmap);
						uploadAvatar(selectedBitmap);
					}
				}
			} else {
				clearSelectedBitmaps();
				// Unlike the gallery path, the camera image is added without compression.
				selectedBitmaps.add(PicUtil.readImagePath(path));
				handler.sendEmptyMessage(2);
			}

			isBusy = Boolean.FALSE;
			break;
		default:
			break;
		}

	}

	/**
	 * Created in a field initializer while the activity is built, so messages run on the main
	 * thread. Only message 2 does anything; it starts uploadPhotos.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				uploadPhotos();
				break;
			case 3:
				break;
			}

		}
	};

	/**
	 * The order matters: views are bound before initData uses them, and initData creates the cache
	 * and adapter before loadCachedPhotos sets userId. loadCachedPhotos must also run before
	 * fetchAlbum caches under that id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_info);

		setupTitle();
		bindViews();
		initData();
		bindListeners();
		loadCachedPhotos();
		if (Utils.isConnecting(this)) {
			fetchAlbum();
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_done).setTitle("完成");
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Set only by the gender, photo and birthday clicks in onClick; typing in the text fields does
	 * not set it. When true, leaving the screen asks for confirmation.
	 */
	Boolean isDirty = false;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_done:
			// Validation runs even when offline. Without a connection it just clears isBusy and
			// shows no message.
			if (!isBusy) {
				isBusy = Boolean.TRUE;
				validateNickname();
				validateSignature();
				if (Utils.isConnecting(this)) {
					hideKeyboard();
					checkAndSubmit();
				} else {
					isBusy = Boolean.FALSE;
				}
			}
			return true;
		case android.R.id.home:
			// Asks before discarding changes. Cancel only dismisses the dialog, and confirm closes
			// the screen with RESULT_OK.
			if (isDirty) {
				new SweetAlertDialog(UserInfoEditActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("提示")
						.setContentText("资料已修改，是否放弃编辑？")
						.setCancelText("取消")
						.setConfirmText("确定")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										UserInfoEditActivity.this.finish();
										overridePendingTransition(
												R.anim.hold,
												R.anim.slide_out_bottom);
										setResult(RESULT_OK);

									}
								}).show();
			} else {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
				setResult(RESULT_OK);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.male:
			setGender(1);
			isDirty = true;
			break;
		case R.id.female:
			setGender(0);
			isDirty = true;
			break;
		case R.id.photolayout:
			openPhotoPicker();
			isAlbumUpload = Boolean.FALSE;
			isDirty = true;
			break;
		case R.id.birthdaylayout:
			showDatePicker();
			isDirty = true;
			break;
		default:
			break;
		}

	}

	/**
	 * Clears isBusy whenever the activity comes back, for example from a picker or the photo
	 * viewer, so those actions can be started again.
	 */
	@Override
	public void onResume() {
		isBusy = Boolean.FALSE;
		super.onResume();
	}

	private RewardView rewardView;

	/**
	 * Uses the same container as the loading view and shows the given xp number in the RewardView.
	 */
	final void showReward(int xp) {

		loadingContainer.setVisibility(View.VISIBLE);
		if (rewardView == null) {
			rewardView = new RewardView(this);
			loadingContainer.addView(rewardView);
		}
		rewardView.setText("" + xp);
		rewardView.showState(1);

	}

	MyGridView photoGrid;

	@Override
	public void onDestroy() {
		// Closes the shared database helper instance when this activity is destroyed.
		DBUtil.getInstace(this).close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with unsaved clicks shows the same discard dialog as the home button and consumes
		// the key. Otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isDirty) {
			new SweetAlertDialog(UserInfoEditActivity.this,
					SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
					.setContentText("资料已修改，是否放弃编辑？").setCancelText("取消")
					.setConfirmText("确定").showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							UserInfoEditActivity.this.finish();
							overridePendingTransition(R.anim.hold,
									R.anim.slide_out_bottom);
							setResult(RESULT_OK);
						}
					}).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
