/*
 * Collects the profile that completes a registration, after either a phone sign-up or a
 * third-party login, and posts it to the server. onCreate finds the views. readIntentExtras then
 * fills in the phone and password, or the third-party id, nickname, sex and birthday, from the
 * starting intent, and listeners are bound last. Tapping the avatar row opens an album screen;
 * onActivityResult scales the picked image to 300x300, saves it to a file and keeps it as the
 * avatar. The done menu item runs submit, which validates the fields and sends either
 * registerThirdParty or registerPhone. The submitting flag is shared by submit, openAlbum and
 * onActivityResult, and it blocks a second action while one is pending.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.CircleImageView;
import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener, so onClick dispatches the avatar row, both sex buttons
 * and the birthday text by view id. The focus, text-change and date listeners are separate
 * classes, and each is given this activity.
 */
public class RegisterTwoActivity extends SwipeBackBaseActivity implements
		View.OnClickListener {

	RelativeLayout nicknameLayout, birthdayLabelLayout, birthdayValueLayout;
	private RelativeLayout containerLayout, avatarLayout; // 容器布局
	private EditTextWithEmoji nicknameEdit, signatureEdit;
	private RewardView rewardView;
	private LoadingView loadingView;
	private CircleImageView avatarImage;
	private ImageView femaleButton, maleButton;
	private InputMethodManager inputMethodManager;
	private Bundle intentExtras, loginExtras;
	/**
	 * Raw sex value from the third-party extras, compared differently per login type; the value
	 * actually sent to the server is sexText.
	 */
	private String sex;
	private String birthday;
	private String description;
	TextView birthdayText;
	/**
	 * birthdayDate is the dash-separated date sent as birthday. loginType stays null or empty for
	 * a phone registration, and submit branches on that.
	 */
	String birthdayDate, loginType;
	/**
	 * submit treats a null age, or the text "请选择生日", as no birthday chosen.
	 */
	String age, nickname;
	private Bitmap avatarBitmap;
	/**
	 * Set while a submit or album pick is in progress. Every validation failure clears it, and so
	 * do onResume and a handled album or camera result.
	 */
	boolean submitting = Boolean.FALSE;
	String phone = "", password = "";
	/**
	 * Defaults to female, matching setSex(0); this text is what registerThirdParty and
	 * registerPhone send as sex.
	 */
	String sexText = "女";
	/**
	 * Both flags are rewritten by validateNickname and validateSignature on each submit and read
	 * immediately afterwards.
	 */
	private boolean nicknameValid = false, signatureValid = false;
	// 第三方登陆id,昵称
	String thirdPartyId, thirdPartyNickname = "";
	private Bitmap photoBitmap = null; // 图片
	/**
	 * Reset to FALSE on every avatar tap; onActivityResult applies a picked or captured image only
	 * while this is false.
	 */
	private Boolean avatarLocked = Boolean.FALSE;
	/**
	 * Path of the saved 300x300 avatar copy; leaving by home or back deletes this file, and an
	 * empty value means there is nothing to delete.
	 */
	String photoPath="";

	/**
	 * readIntentExtras must run after initViews, because it writes the third-party nickname,
	 * birthday and sex into the views that initViews found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_register_two);
		initToolbar();
		initViews();
		readIntentExtras();
		bindListeners();
	}

	private void initToolbar() {
		// hideKeyboard relies on this manager being set here during onCreate.
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getSupportActionBar().setTitle("完善资料");
	}

	private void initViews() {
		femaleButton = (ImageView) findViewById(R.id.iv_sex_f);
		maleButton = (ImageView) findViewById(R.id.iv_sex_m);
		containerLayout = (RelativeLayout) findViewById(R.id.w_dialog_container);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
		birthdayLabelLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		birthdayValueLayout = (RelativeLayout) findViewById(R.id.rl_birthday_sign);
		avatarImage = (CircleImageView) findViewById(R.id.iv_avatar);
		nicknameEdit = (EditTextWithEmoji) findViewById(R.id.et_nickname);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		signatureEdit = (EditTextWithEmoji) findViewById(R.id.et_signature);

	}

	private void bindListeners() {
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		nicknameEdit
				.setOnFocusChangeListener(new RegisterTwoFocusBListener(this));
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		birthdayText
				.setOnFocusChangeListener(new RegisterTwoFocusEListener(this));
		signatureEdit
				.setOnFocusChangeListener(new RegisterTwoFocusCListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_avatar:
			openAlbum();
			// Cleared right after launching the album so that the image returned to
			// onActivityResult is applied.
			avatarLocked = Boolean.FALSE;
			break;
		case R.id.iv_sex_f:
			setSex(0);
			break;
		case R.id.iv_sex_m:
			setSex(1);
			break;
		case R.id.tv_birthday:
			// Both birthday rows switch to the highlighted border before the picker opens.
			birthdayLabelLayout.setBackgroundResource(R.drawable.m_border_two);
			birthdayValueLayout.setBackgroundResource(R.drawable.m_border_two);
			// The picker starts at the string "1990年01月01日 00:00" when no date has been chosen.
			final String BIRTHYDAY_DEFAULT = "1990" + "年" + "01" + "月" + "01"
					+ "日" + " " + "00" + ":" + "00";
			final DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, BIRTHYDAY_DEFAULT);
			// The chosen date is delivered to RegisterTwoDateSetListener, which is given this
			// activity.
			dateTimePicKDialog.dateTimePicKDialog(true,
					new RegisterTwoDateSetListener(this));
			break;

		default:
			break;
		}
	}

	// 读取手机注册或第三方登陆传来的信息
	private void readIntentExtras() {
		// Phone registration passes username and password; a third-party start reads the same
		// bundle again below by type.
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			phone = intentExtras.getString("username");
			password = intentExtras.getString("password");
		}

		loginExtras = getIntent().getExtras();
		if (loginExtras != null && !"".equals(loginExtras)) {
			loginType = loginExtras.getString("type");
			// With no type extra loginType remains null, and submit then takes the
			// phone-registration path.
			if (!"".equals(loginType) && loginType != null) {

				if (loginType.equals("sina")) {
					thirdPartyId = loginExtras.getString("id");
					thirdPartyNickname = loginExtras.getString("name");
					sex = loginExtras.getString("sex");

					nicknameEdit.setText(this, thirdPartyNickname);
					// For sina, "男" selects male and "女" selects female; any other value leaves
					// sexText at its current value.
					if (sex.equals("男")) {
						setSex(1);
					} else if (sex.equals("女")) {
						setSex(0);
					}

				} else if (loginType.equals("qq")) {

					thirdPartyId = loginExtras.getString("id");
					thirdPartyNickname = loginExtras.getString("name");
					sex = loginExtras.getString("sex");
					birthday = loginExtras.getString("Birthday");

					nicknameEdit.setText(this, thirdPartyNickname);
					birthdayText.setText(birthday);
					// 获取生日和年龄
					if (birthday != null && !birthday.equals("")) {
						// The dashes become slashes for the Date(String) parse, then are restored:
						// "1990-01-01" → "1990/01/01" → age from Utils.getAge → birthdayDate
						// "1990-01-01".
						birthdayDate = birthday.replaceAll("-", "/");
						age = Utils.getAge(new Date(birthdayDate));
						birthdayDate = birthdayDate.replaceAll("/", "-");
					}
					// For qq, any value other than "男" selects female.
					if (sex.equals("男")) {
						setSex(1);

					} else {
						setSex(0);
					}
				} else if (loginType.equals("qq_new")) {

					// Unlike qq, qq_new shows the birthday text but computes neither age nor
					// birthdayDate here.
					thirdPartyId = loginExtras.getString("id");
					thirdPartyNickname = loginExtras.getString("name");
					sex = loginExtras.getString("sex");
					birthday = loginExtras.getString("Birthday");

					nicknameEdit.setText(this, thirdPartyNickname);
					birthdayText.setText(birthday);
					if (sex.equals("男")) {
						setSex(1);

					} else {
						setSex(0);
					}
				} else if (loginType.equals("weixin")) {

					thirdPartyId = loginExtras.getString("id");
					thirdPartyNickname = loginExtras.getString("name");
					sex = loginExtras.getString("sex");
					birthday = loginExtras.getString("Birthday");

					nicknameEdit.setText(this, thirdPartyNickname);
					// weixin encodes sex as "1" for male; anything else selects female.
					if (sex.equals("1")) {
						setSex(1);

					} else {
						setSex(0);
					}
				}
			}
		}
	}

	// 设置性别
	private void setSex(int sex) {
		// 0 selects female and 1 selects male, each swapping which button shows the active
		// drawable. These are two separate ifs, so any other value changes nothing.
		if (sex == 0) {
			femaleButton.setBackgroundResource(R.drawable.female_act);
			maleButton.setBackgroundResource(R.drawable.male);
			this.sexText = "女";
		}
		if (sex == 1) {
			femaleButton.setBackgroundResource(R.drawable.female);
			maleButton.setBackgroundResource(R.drawable.male_act);
			this.sexText = "男";
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.m_menu_common, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_done);
		// Clearing the icon makes the item show its title "完成" instead.
		item.setIcon(0);
		item.setTitle("完成");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Removes the saved avatar copy before closing, so an abandoned registration leaves no
			// file behind.
			if (photoPath!=null&&!photoPath.equals("")) {
				PicUtil.deleteFile(photoPath);
			}
			this.finish();
			break;
		case R.id.action_done:
			// submit runs first; the keyboard is hidden whatever the outcome.
			submit();
			hideKeyboard();
			break;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}

	// 验证昵称
	final void validateNickname() {
		// 如果包含中文字符,最长10个汉字或20个英文字母
		if (Utils.isContainChinese(nicknameEdit.getTextWithEmoji(this))) {
			// getBytes uses the platform default encoding, which is UTF-8 on Android, where a
			// Chinese character takes 3 bytes. Ten such characters make 30 bytes and pass; eleven
			// make 33 and fail. A failure also clears submitting so the user can retry.
			if (nicknameEdit.getTextWithEmoji(this).getBytes().length > 30) {// 判断长度
				nicknameValid = false;
				Toast.makeText(this, "昵称最多10个汉字或20个英文字母",
						Toast.LENGTH_SHORT).show();
				this.submitting = false;
			} else {
				nicknameValid = true;
			}

		} else {

			// This is the same 30-byte limit with a different message; for example, 30 ASCII
			// letters are 30 bytes and pass.
			if (nicknameEdit.getTextWithEmoji(this).getBytes().length > 30) {// 判断长度
				nicknameValid = false;
				Toast.makeText(this, "昵称不能超过20个字符", Toast.LENGTH_SHORT)
						.show();
				this.submitting = false;
			} else {
				nicknameValid = true;
			}
		}
	}

	// 验证个性签名
	private Boolean validateSignature() {
		// The returned value mirrors signatureValid; submit ignores it and reads the field
		// instead.
		Boolean Signature = Boolean.FALSE;
		if (signatureEdit.getTextWithEmoji(this) != null
				&& !signatureEdit.getTextWithEmoji(this).equals("")) {
			// 如果包含中文字符
			if (Utils.isContainChinese(signatureEdit.getTextWithEmoji(this))) {
				// A limit of 90 bytes in UTF-8 equals 30 Chinese characters; 31 of them make 93
				// bytes and fail.
				if (signatureEdit.getTextWithEmoji(this).getBytes().length > 90) {// 判断长度
					signatureValid = false;
					Toast.makeText(this, "个性签名最多30个汉字或者30个英文字母",
							Toast.LENGTH_SHORT).show();
					this.submitting = false;
				} else {
					signatureValid = true;
					Signature = Boolean.TRUE;
				}

			} else {

				if (signatureEdit.getTextWithEmoji(this).getBytes().length > 90) {// 判断长度
					signatureValid = false;
					Toast.makeText(this, "个性签名不能超过30个字符",
							Toast.LENGTH_SHORT).show();
					this.submitting = false;
				} else {
					signatureValid = true;
					Signature = Boolean.TRUE;
				}
			}
		} else { // 个性签名为空
			// A null or empty signature fails with its own message and re-enables submit.
			Toast.makeText(this, "个性签名不能为空", Toast.LENGTH_SHORT).show();
			signatureValid = false;
			this.submitting = false;
		}
		return (Signature);
	}

	// 提交个人信息
	private void submit() {
		// The flag makes repeated taps on done send at most one request until it is cleared.
		if (!submitting) {
			submitting = true;
			// Both validators run first, so their messages and the two valid flags are in place
			// before the branch checks below.
			validateNickname();
			validateSignature();
			// 检测网络连接
			if (Utils.isConnecting(this)) {
				// The nickname is trimmed, so one made only of spaces counts as empty.
				nickname = nicknameEdit.getTextWithEmoji(this).trim();// 设置昵称
				// 如果是第三方登陆
				if (!"".equals(loginType) && loginType != null) {
					// The third-party checks run in order: empty nickname, nickname length,
					// avatar, birthday, then signature. A failed length check stops here silently,
					// because the validator has already shown its message.
					if ("".equals(nickname)) {
						this.submitting = false;
						Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if (nicknameValid) {
						if (avatarBitmap != null && !avatarBitmap.equals("")) {// 验证头像
							// The birthday check is done through age, which is filled by the qq
							// extras or a picked date.
							if (age == null || "请选择生日".equals(age)) {
								this.submitting = false;
								Toast.makeText(this, "请选择生日",
										Toast.LENGTH_SHORT).show();
							} else {
								if (signatureValid) {
									// submitting stays true once a request is sent; this method
									// does not clear it.
									registerThirdParty();
								}
							}
						} else {
							this.submitting = false;
							Toast.makeText(this, "头像不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {// 手机号码注册
					if (!"".equals(nickname)) {
						// The phone path captures description here for registerPhone;
						// registerThirdParty reads the signature itself.
						description = signatureEdit.getTextWithEmoji(this);
						if (nicknameValid) {
							if (signatureValid) {
								if (avatarBitmap != null
										&& !avatarBitmap.equals("")) {// 验证头像
									if (age == null || "请选择生日".equals(age)) {
										this.submitting = false;
										Toast.makeText(this, "生日不能为空",
												Toast.LENGTH_SHORT).show();
									} else {
										registerPhone();
									}
								} else {
									this.submitting = false;
									Toast.makeText(this, "头像不能为空",
											Toast.LENGTH_SHORT).show();

								}
							}
						} else {
							// validateNickname has already cleared submitting and shown its own
							// message, so this branch only adds a second message.
							Toast.makeText(this, "昵称最多6个汉字或12个英文字母",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						submitting = false;
						Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				// With no connection, submit only clears the flag and shows no message.
				submitting = false;

			}
		}
	}

	// 第三方用户注册
	private void registerThirdParty() {
		RequestParams params = new RequestParams();
		// The device description is "MODEL,SDK,RELEASE" URI-encoded into one value.
		String phoneType = Utils.encodeURIComponent(android.os.Build.MODEL
				+ "," + android.os.Build.VERSION.SDK + ","
				+ android.os.Build.VERSION.RELEASE);
		params.put("phonetype", phoneType);
		params.put("username",
				Utils.encodeURIComponent(nicknameEdit.getTextWithEmoji(this)
						.trim()));
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("areaid", "0");
		params.put("sex", Utils.encodeURIComponent(sexText));

		params.put("birthday", birthdayDate);
		params.put("age", age);

		params.put("phonemac", Utils.getPhoneMac(this));
		params.put("phoneuuid", Utils.getMyUUID(this));

		// 经纬度
		String locationTemp = UserStateUtil.getInstace(this).getLocationTemp();
		if (locationTemp != null && !locationTemp.equals("")) {
			// locationTemp holds "longitude,latitude"; for example, "116.4,39.9" gives longitud
			// 116.4 and latitude 39.9.
			String[] location = locationTemp.split(",");
			params.put("longitud", location[0].toString());
			params.put("latitude", location[1].toString());
		} else {
			params.put("longitud", "");
			params.put("latitude", "");
		}

		// The unsplit coordinate string is sent again as lastcoord, and the same stored area goes
		// to both lastarea and registarea.
		params.put("lastcoord", UserStateUtil.getInstace(this).getLocationTemp());
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil
				.getInstace(this).getAreaTemp()));
		params.put("registarea", Utils.encodeURIComponent(UserStateUtil
				.getInstace(this).getAreaTemp()));
		this.description = signatureEdit.getTextWithEmoji(this);
		params.put("des", Utils.encodeURIComponent(this.description));

		// Each login type adds its own id and nickname keys. sina and qq also send the other
		// provider's keys as empty strings, while qq_new and weixin send only their own.
		if (!"".equals(loginType) && loginType.equals("sina")) {
			params.put("sinaid", thirdPartyId);
			params.put("sinanickname", Utils.encodeURIComponent(thirdPartyNickname));
			// 用户头像
			if (avatarBitmap != null) {
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				// The avatar is compressed in memory as JPEG at quality 100; the stream and the
				// marker "havePhoto" are both put under the key photo.
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				byte[] imagepic = baos1.toByteArray();
				ByteArrayInputStream isBm = new ByteArrayInputStream(imagepic);
				params.put("photo", isBm);
				params.put("photo", "havePhoto");
			}
			params.put("qqid", "");
			params.put("qqnickname", "");
		} else if (!"".equals(loginType) && loginType.equals("qq")) {
			params.put("sinaid", "");
			params.put("sinanickname", "");
			params.put("qqid", thirdPartyId);
			params.put("qqnickname", Utils.encodeURIComponent(thirdPartyNickname));
			// 用户头像
			if (avatarBitmap != null) {
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				byte[] imagepic = baos1.toByteArray();
				ByteArrayInputStream isBm = new ByteArrayInputStream(imagepic);
				params.put("photo", isBm);
				params.put("photo", "havePhoto");
			}
		} else if (!"".equals(loginType) && loginType.equals("qq_new")) {
			params.put("sinaid", "");
			params.put("sinanickname", "");
			params.put("tc_qqid", thirdPartyId);
			params.put("tc_qqnickname", Utils.encodeURIComponent(thirdPartyNickname));
			// 用户头像
			if (avatarBitmap != null) {
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				byte[] imagepic = baos1.toByteArray();
				ByteArrayInputStream isBm = new ByteArrayInputStream(imagepic);
				params.put("photo", isBm);
				params.put("photo", "havePhoto");
			}
		} else if (!"".equals(loginType) && loginType.equals("weixin")) {
			params.put("wxid", thirdPartyId);
			params.put("wxnickname", Utils.encodeURIComponent(thirdPartyNickname));
			// 用户头像
			if (avatarBitmap != null) {
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				byte[] imagepic = baos1.toByteArray();
				ByteArrayInputStream isBm = new ByteArrayInputStream(imagepic);
				params.put("photo", isBm);
				params.put("photo", "havePhoto");
			}

		}

		params.put("channel", Utils.getAppMetaData(this, "UMENG_CHANNEL"));
		// The IMEI comes from TelephonyManager.getDeviceId, which requires the phone-state
		// permission.
		params.put("imei", ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		params.put("ostype", "1");
		// The server reply is handled by RegisterTwoThirdPartySubmitHandler, which is given this
		// activity.
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/thirdpartyregist", params,
				new RegisterTwoThirdPartySubmitHandler(this));
	}

	// 手机号码注册字段请求
	private void registerPhone() {
		RequestParams params = new RequestParams();
		String phoneType = Utils.encodeURIComponent(android.os.Build.MODEL
				+ "," + android.os.Build.VERSION.SDK + ","
				+ android.os.Build.VERSION.RELEASE);
		params.put("username",
				Utils.encodeURIComponent(nicknameEdit.getTextWithEmoji(this)
						.trim()));
		// phone and password are the values read from the intent; phone is put again further down
		// with the same value.
		params.put("phone", phone);
		params.put("password", password);
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("areaid", "0");
		params.put("sex", Utils.encodeURIComponent(sexText));

		params.put("birthday", birthdayDate);
		params.put("age", age);

		// 用户头像
		if (avatarBitmap != null) {
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
			byte[] imagepic = baos1.toByteArray();
			ByteArrayInputStream isBm = new ByteArrayInputStream(imagepic);
			params.put("photo", isBm);
			params.put("photo", "havePhoto");
		}

		params.put("phonetype", phoneType);
		params.put("phonemac", Utils.getPhoneMac(this));
		params.put("phoneuuid", Utils.getMyUUID(this));
		params.put("phone", phone);

		// 经纬度
		String locationTemp = UserStateUtil.getInstace(this).getLocationTemp();
		if (locationTemp != null && !locationTemp.equals("")) {
			String[] location = locationTemp.split(",");
			params.put("longitud", location[0].toString());
			params.put("latitude", location[1].toString());
		} else {
			params.put("longitud", "");
			params.put("latitude", "");
		}

		params.put("lastcoord", UserStateUtil.getInstace(this).getLocationTemp());
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil
				.getInstace(this).getAreaTemp()));
		params.put("registarea", Utils.encodeURIComponent(UserStateUtil
				.getInstace(this).getAreaTemp()));
		// description was set by submit just before this method was called.
		params.put("des", Utils.encodeURIComponent(description));
		params.put("channel", Utils.getAppMetaData(this, "UMENG_CHANNEL"));

		params.put("imei", ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		params.put("ostype", "1");

		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/regist", params,
				new RegisterTwoPhoneSubmitHandler(this));
	}

	@Override
	public void onResume() {
		// Returning to this screen clears submitting, which re-enables both submit and the album.
		submitting = false;
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// On destroy, the tencentAuth shared through MainActivity is logged out if its session is
		// still valid.
		if (MainActivity.tencentAuth != null && MainActivity.tencentAuth.isSessionValid()) {
			MainActivity.tencentAuth.logout(this);
		}
		super.onDestroy();
	}

	// 显示奖励语句
	final void showReward(int score) {
		// The reward view shares the container with the loading view. It is created once, then
		// reused with the new score, and state 1 shows it.
		containerLayout.setVisibility(View.VISIBLE);
		if (rewardView == null) {
			rewardView = new RewardView(this);
			containerLayout.addView(rewardView);
		}

		rewardView.setText(score + "");
		rewardView.showState(1);

	}

	// 奖励显示后进行登录程序: 与无奖励时相同,注册结果交给上一界面
	final void doLogIn() {
		// A finished registration is reported to the calling screen as RESULT_OK.
		setResult(Activity.RESULT_OK);
		finish();
	}

	// 显示加载
	final void showLoading() {
		containerLayout.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			containerLayout.addView(loadingView);
		}

		loadingView.showState(1, null);

	}

	// 隐藏加载
	final void hideLoading() {
		// This does nothing if loading was never shown; otherwise it hides the whole container,
		// including any reward view in it.
		if (loadingView != null) {
			loadingView.showState(0, null);
			containerLayout.setVisibility(View.GONE);
		}
	}

	private void hideKeyboard() {
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		inputMethodManager.hideSoftInputFromWindow(
				signatureEdit.getWindowToken(), 2);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back deletes the temporary avatar and closes the screen, and returns true so the default
		// back handling does not also run.
		case KeyEvent.KEYCODE_BACK:
			if (photoPath!=null&&!photoPath.equals("")) {
			PicUtil.deleteFile(photoPath);
			}
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	// 相册相机

	/**
	 * 打开相册处理
	 * */
	private void openAlbum() {
		// Setting submitting blocks submit until the album result arrives or onResume clears the
		// flag; request code 1020 is matched in onActivityResult.
		if (!submitting) {
			submitting = true;
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			intent.putExtra("photocount", 0);
			intent.putExtra("photonum", 1);
			startActivityForResult(intent, 1020);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The album result carries its chosen paths in the "paths" extra.
		if (1020 == requestCode
				&& Activity.RESULT_OK == resultCode) {
			List files = data.getStringArrayListExtra("paths");
			if (avatarLocked == false) {
				// Each existing file replaces the avatar in turn, so when several paths come back,
				// the last existing one wins.
				for (int i = 0; i < files.size(); i++) {
					String path = (String) files.get(i);
					if (path != null) {
						File file = new File(path);
						if (file.exists()) {
							avatarBitmap = PicUtil.readImagePath(path);
							// The image is scaled to 300x300 before display, and the saved copy's
							// path goes into photoPath for later deletion.
							avatarBitmap = PicUtil.resizeBitmap(avatarBitmap,
									300, 300);
							photoBitmap = avatarBitmap;
							if (photoBitmap != null) {
							photoPath=PicUtil.saveBitmap(avatarBitmap);
								avatarImage.setImageBitmap(photoBitmap);
							}
						}
					}
				}
			}
			this.submitting = Boolean.FALSE;
		}

		// 来自拍照
		if (resultCode == 1050) {
			String cameraPath = data.getStringExtra("camerapath");
			if (avatarLocked == false) {
				if (cameraPath != null && !cameraPath.equals("")) {
						avatarBitmap = PicUtil.readImagePath(cameraPath);
						avatarBitmap = PicUtil.resizeBitmap(avatarBitmap,
								300, 300);
						photoBitmap = avatarBitmap;

						if (photoBitmap != null) {
							photoPath=PicUtil.saveBitmap(avatarBitmap);
								avatarImage.setImageBitmap(photoBitmap);
						}
				}
			}
			this.submitting = Boolean.FALSE;
		}

		// For requests 1070 and 1080 that return 1200, this screen passes -1 (RESULT_OK) to its
		// caller and closes.
		if (1070 == requestCode
				&& 1200 == resultCode) {
			setResult(-1);
			this.finish();
		}
		if (1080 == requestCode
				&& 1200 == resultCode) {
			setResult(-1);
			this.finish();
		}

	}

}
