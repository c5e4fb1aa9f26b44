/*
 * Collects a phone number, an SMS code and a password for sign-up, then passes the phone and
 * password to RegisterTwoActivity. Tapping the check-phone text posts the number to the checkphone
 * endpoint with a handler built around this activity. sendAuthCode, storeCode and hideLoading stay
 * package-visible for the handler and listener objects this class creates. The busy flag blocks
 * overlapping submissions and is cleared on each failure path and in onResume. A RESULT_OK reply
 * to request 120 closes this screen with RESULT_OK as well.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

/**
 * 注册
 */
public class RegisterActivity extends BaseToolbarActivity implements
		View.OnClickListener {
	Handler handler = new Handler();

	TextView checkPhoneText;
	RelativeLayout phoneLayout;
	RelativeLayout codeLayout;
	RelativeLayout passwordLayout;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView togglePasswordText;
	TextView getCodeText;
	EditText codeEdit;

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	/**
	 * Set when a check or a submit starts and cleared on each validation failure, so repeated taps
	 * cannot start a second request meanwhile.
	 */
	boolean busy = false;

	private String phone = "";
	private String password = "";
	// code
	private String[] codes = new String[] { "", "", "" };
	// 下一个写入位置
	private int codeIndex = 0;

	int countdownSeconds = 60;
	Runnable countdownRunnable = new RegisterCountdownRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initToolbar();
		initViews();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic_module, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.topic_add);
		item.setIcon(0);
		item.setTitle("下一步");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch (item.getItemId()) {
		case R.id.topic_add:
			validateAndProceed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	private void initToolbar() {
		getSupportActionBar().setTitle("注册");
	}

	/**
	 * Writes into slot codeIndex, then advances the index cyclically 0→1→2→0. For example, after
	 * codes A, B, C and D the slots hold D, B, C and the next write goes to slot 1.
	 */
	final void storeCode(String str) {
		switch (codeIndex) {
		case 0:
			codes[0] = str;
			codeIndex = 1;
			break;
		case 1:
			codes[1] = str;
			codeIndex = 2;
			break;
		case 2:
			codes[2] = str;
			codeIndex = 0;
			break;
		}
	}

	private void initViews() {
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_popup_container);

		phoneLayout = (RelativeLayout) findViewById(R.id.register_phone);
		codeLayout = (RelativeLayout) findViewById(R.id.register_code);
		passwordLayout = (RelativeLayout) findViewById(R.id.register_password);

		checkPhoneText = (TextView) findViewById(R.id.register_checkphone_text);
		togglePasswordText = (TextView) findViewById(R.id.register_password_toggle);
		getCodeText = (TextView) findViewById(R.id.register_getcode_text);

		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		codeEdit = (EditText) findViewById(R.id.register_code_edit);
		passwordEdit = (EditText) findViewById(R.id.register_password_edit);
	}

	private void bindListeners() {
		checkPhoneText.setOnClickListener(this);
		togglePasswordText.setOnClickListener(this);

		phoneEdit.setOnFocusChangeListener(new RegisterFirstFocusListener(this));
		codeEdit.setOnFocusChangeListener(new RegisterSecondFocusListener(this));
		passwordEdit
				.setOnFocusChangeListener(new RegisterThirdFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_checkphone_text:
			// busy is set before the connectivity and length checks and cleared if they fail, so
			// it stays set only while checkPhone's request is pending.
			if (!busy) {
				busy = true;
				if (!Utils.isConnecting(this)) {
					busy = false;
					return;
				}
				phone = phoneEdit.getText().toString();
				// A valid number is exactly 11 characters long; the characters themselves are not
				// checked.
				if (phone == null || phone.equals("") || phone.length() != 11) {
					busy = false;
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					showLoading();
					checkPhone();
				}
			}
			break;

		case R.id.register_password_toggle:
			// The plain text class means the password is visible. Adding the password variation
			// masks it, and the label and its color track the new state.
			if (passwordEdit.getInputType() == InputType.TYPE_CLASS_TEXT) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				togglePasswordText.setTextColor(getResources().getColor(
						R.color.gray));
				togglePasswordText.setText("显示密码");
			} else {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				togglePasswordText.setTextColor(getResources().getColor(
						R.color.green));
				togglePasswordText.setText("隐藏密码");
			}
			break;
		}
	}

	private void validateAndProceed() {
		if (!busy) {
			busy = true;
			phone = phoneEdit.getText().toString();
			if (phone == null || phone.equals("") || phone.length() != 11) {
				busy = false;
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			String code = codeEdit.getText().toString();
			if (code == null || code.equals("")) {
				busy = false;
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			password = passwordEdit.getText().toString();
			if (password == null || password.equals("")) {
				busy = false;
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// The entered code must match one of the three stored slots.
			if (!code.equals(codes[0]) && !code.equals(codes[1])
					&& !code.equals(codes[2])) {
				busy = false;
				Toast.makeText(this, "验证码不正确,请重试", Toast.LENGTH_SHORT).show();
				return;
			}

			// submit
			validatePassword();
		}
	}

	private void validatePassword() {
		// Accepts 6 to 16 characters inclusive; for example, 5 characters fail and 16 proceed. On
		// success busy stays set until onResume clears it when the user comes back.
		if (password.length() < 6) {
			Toast.makeText(this, "密码长度过短,请重新设置", Toast.LENGTH_SHORT).show();
			busy = false;
			return;
		} else if (password.length() > 16) {
			busy = false;
			Toast.makeText(this, "密码长度过长,请重新设置", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(this, RegisterTwoActivity.class);
		intent.putExtra("username", phone);
		intent.putExtra("password", password);
		// Request code 120 is what onActivityResult checks to recognize this launch.
		startActivityForResult(intent, 120);// 去完善资料
	}

	/**
	 * The LoadingView is created and added once, then reused; showState(1) is used here and
	 * showState(0) in hideLoading.
	 */
	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	private void checkPhone() {
		RequestParams params = new RequestParams();
		// Only the phone number is sent; the handler receives this activity so it can act on the
		// answer.
		params.put("phone", phone);
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/checkphone",
				params,
				new RegisterPhoneCheckHandler(this));
	}

	final void sendAuthCode() {
		RequestParams params = new RequestParams();
		params.put("msgtype", "0");// 0:注册
		params.put("phone", phone);
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/sendauthcode",
				params,
				new RegisterAuthCodeHandler(this));
	}

	final void hideLoading() {
		// Does nothing if the loading view was never created, leaving the container as it is.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// Clears busy whenever the screen returns, including after the user backs out of the next
		// step.
		busy = false;
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other outcome, such as cancelling the next step, leaves this screen open for edits.
		if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
			// 注册成功
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
