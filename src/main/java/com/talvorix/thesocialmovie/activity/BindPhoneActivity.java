/*
 * Binds a phone number to the signed-in account. loadBindType chooses bindType "1" when the user
 * has no email, which means a new password is set, and "2" otherwise, which means the existing
 * login password is entered. The send-code click checks the phone field, shows loading and posts
 * to checkphone. The bind click checks its fields and compares the typed code against the codes
 * held in sentCodes before bindAccount posts the binding. The submitting flag blocks repeat clicks
 * on both buttons; it is cleared on each validation failure and in onResume.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

	TextView sendCodeButton;
	private EditText phoneEditText;
	private EditText codeEditText;
	private RelativeLayout loadingContainer;
	private EditText passwordEditText;
	TextView hintView;
	private TextView togglePasswordView;
	private TextView passwordTitleView;
	private TextView passwordTipView;
	Button submitButton;

	private LoadingView loadingView;
	private RewardView rewardView;

	private String bindType;
	/**
	 * Set at the start of either button's flow. Paths that end in a request leave it set, while
	 * failures and onResume clear it.
	 */
	boolean submitting = false;
	String phone;
	private String code;
	/**
	 * Starts as three empty strings. The bind click rejects an empty code before comparing, so
	 * these empty entries never match.
	 */
	private String[] sentCodes = { "", "", "" };
	/**
	 * Next slot storeSentCode writes to; it cycles 0, 1, 2, 0.
	 */
	private int codeIndex = 0;
	private boolean passwordVisible = false;
	private String password;

	int countdownSeconds = 60;
	String fromActivity = null;

	/**
	 * The annotation only suppresses the HandlerLeak lint warning for this handler field.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new BindPhoneHandler(BindPhoneActivity.this);

	Handler handler = new Handler();
	Runnable countdownTask = new CountdownRunnable2(BindPhoneActivity.this);

	private void initToolbar() {
		getSupportActionBar().setTitle("绑定手机");
	}

	void showCountdown(int seconds) {
		// Shares loadingContainer with the LoadingView. The RewardView is created once and then
		// only has its text and state updated.
		loadingContainer.setVisibility(View.VISIBLE);
		if (rewardView == null) {
			rewardView = new RewardView(this);
			loadingContainer.addView(rewardView);
		}
		rewardView.setText("" + seconds);
		rewardView.showState(1);
	}

	// Keeps the last three sent codes, overwriting them in turn
	void storeSentCode(String sentCode) {
		// After storing A, B, C and D in that order, sentCodes is [D, B, C] and codeIndex is 1, so
		// only the three newest codes are accepted.
		switch (codeIndex) {
		case 0:
			sentCodes[0] = sentCode;
			codeIndex = 1;
			break;
		case 1:
			sentCodes[1] = sentCode;
			codeIndex = 2;
			break;
		case 2:
			sentCodes[2] = sentCode;
			codeIndex = 0;
			break;
		}
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// fromActivity becomes "" when the extra is absent and stays null when the intent has
			// no extras at all.
			fromActivity = bundle.getString("fromActivity", "");
		}
		loadingContainer = (RelativeLayout) findViewById(R.id.h5_loading_container);
		submitButton = (Button) findViewById(R.id.bound_button);
		sendCodeButton = (TextView) findViewById(R.id.sendCode_button);
		phoneEditText = (EditText) findViewById(R.id.phone_text);
		codeEditText = (EditText) findViewById(R.id.code_text);
		passwordEditText = (EditText) findViewById(R.id.password_text);
		hintView = (TextView) findViewById(R.id.hint_view);
		togglePasswordView = (TextView) findViewById(R.id.password_toggle_button);
		passwordTitleView = (TextView) findViewById(R.id.password_title_view);
		passwordTipView = (TextView) findViewById(R.id.password_tip_view);
	}

	private void loadBindType() {
		String email = UserStateUtil.getInstace(this).getUserInfo().getEMAIL();
		// A null or empty email both select bindType "1".
		if (email == null || "".equals(email)) {
			bindType = "1";
			passwordTitleView.setText("请设置密码");
			passwordTipView.setText("绑定成功后，使用手机号可以直接登录");
		} else {
			bindType = "2";
			passwordTitleView.setText("请输入登录密码");
			passwordTipView.setText("绑定成功后，可使用手机号和登录密码登录");
		}
	}

	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		togglePasswordView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void checkPhone() {
		RequestParams params = new RequestParams();
		// phone holds the value read from the field at click time.
		params.put("phone", phone);
		SingletonHttpClient.getInstance(BindPhoneActivity.this).post(
				"http://203.0.113.10:8080/mt/user/checkphone", params,
				new BindPhoneCheckHandler(BindPhoneActivity.this));
	}

	final void sendAuthCode() {
		RequestParams params = new RequestParams();
		// msgtype is fixed at "2" for this request.
		params.put("msgtype", "2");
		params.put("phone", phone);
		SingletonHttpClient.getInstance(BindPhoneActivity.this).post(
				"http://203.0.113.10:8080/mt/user/sendauthcode", params,
				new VerifyCodeHandler(BindPhoneActivity.this));
	}

	private void bindAccount() {
		RequestParams params = new RequestParams();
		// The fixed values type "3" and isbind "1" go with the bindType chosen in loadBindType.
		// The password is sent as typed.
		params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
		params.put("type", "3");
		params.put("isbind", "1");
		params.put("isbindtype", bindType);
		params.put("phone", phone);
		params.put("password", password);
		SingletonHttpClient.getInstance(BindPhoneActivity.this).post(
				"http://203.0.113.10:8080/mt/user/userbind", params,
				new BindPhoneHandler2(BindPhoneActivity.this));
	}

	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(BindPhoneActivity.this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendCode_button:
			if (!submitting) {
				submitting = true;
				// Without a connection the flag is cleared with no toast, unlike the bind button.
				if (Utils.isConnecting(BindPhoneActivity.this)) {
					phone = phoneEditText.getText().toString();
					if (phone == null || phone.equals("")) {
						submitting = false;
						Toast.makeText(BindPhoneActivity.this, "手机号不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						showLoading();
						checkPhone();
					}
				} else {
					submitting = false;
				}
			}
			break;
		case R.id.password_toggle_button:
			// Flips the label, colour and passwordVisible together, then Utils.showHidePassword
			// applies the new state to the field.
			if (passwordVisible) {
				togglePasswordView.setText("显示密码");
				togglePasswordView.setTextColor(getResources().getColor(
						R.color.common_bottom_text_color));
				passwordVisible = false;
			} else {
				togglePasswordView.setText("隐藏密码");
				togglePasswordView.setTextColor(getResources().getColor(
						R.color.dark_blue));
				passwordVisible = true;
			}
			Utils.showHidePassword(passwordEditText, passwordVisible);
			break;
		case R.id.bound_button:
			if (!submitting) {
				submitting = true;
				if (Utils.isConnecting(BindPhoneActivity.this)) {
					phone = phoneEditText.getText().toString();
					code = codeEditText.getText().toString();
					password = passwordEditText.getText().toString();
					// Checks run in order: phone, code, password, then the code match. For
					// example, a typed "1234" is accepted if any of the three stored codes is
					// "1234".
					if (phone == null || phone.equals("")) {
						submitting = false;
						Toast.makeText(BindPhoneActivity.this, "手机号不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (code == null || code.equals("")) {
						submitting = false;
						Toast.makeText(BindPhoneActivity.this, "验证码不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (password == null || password.equals("")) {
						submitting = false;
						Toast.makeText(BindPhoneActivity.this, "密码不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (code.equals(sentCodes[0])
							|| code.equals(sentCodes[1])
							|| code.equals(sentCodes[2])) {
						showLoading();
						if ("2".equals(bindType)) {
							bindAccount();
						} else {
							bindAccount();
						}
					} else {
						submitting = false;
						Toast.makeText(BindPhoneActivity.this, "验证码不正确",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					submitting = false;
					Toast.makeText(BindPhoneActivity.this, "无网络连接，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_layout);
		initToolbar();
		initViews();
		loadBindType();
		bindListeners();
	}

	@Override
	public void onResume() {
		// Returning to the screen re-enables both buttons even if an earlier request left the flag
		// set.
		submitting = false;
		super.onResume();
	}
}
