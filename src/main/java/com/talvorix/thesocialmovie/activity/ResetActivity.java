/*
 * Runs a password-reset screen: the user enters a phone number, asks for a verification code, then
 * enters the code and a new password and submits from the action bar. The send button posts the
 * phone to the auth-code endpoint and records which number the code was requested for. Submit
 * checks the typed code against expectedCode and the current phone against that recorded number
 * before posting the reset. A shared busy flag blocks a second request while one is in flight, and
 * countdownTask runs on the activity's Handler, so it is cancelled on submit and on destroy.
 */
package com.talvorix.thesocialmovie.activity;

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
 * Acts as its own click listener for both the send-code button and the password toggle,
 * dispatching on view id in onClick.
 */
public class ResetActivity extends SwipeBackBaseActivity implements View.OnClickListener{

	RelativeLayout phoneLayout;
	RelativeLayout codeLayout;
	RelativeLayout passwordLayout;

	EditText codeInput;
	TextView tipView;
	TextView sendCodeButton;
	private EditText passwordInput;
	private EditText phoneInput;
	private TextView passwordToggle;
	private LoadingView loadingView;
	private RelativeLayout loadingContainer;

	/**
	 * Posts countdownTask on the thread that created the activity; onDestroy removes its callbacks
	 * so the task cannot run after the screen is gone.
	 */
	Handler handler = new Handler();
	/**
	 * Re-entry guard shared by send-code and submit. Each validation failure resets it to false,
	 * while a request that goes out leaves it set.
	 */
	boolean busy = false;
	private String phone = "";
	/**
	 * Compared with the typed code in submit. It starts empty, but an empty typed code is rejected
	 * first, so the starting value can never match.
	 */
	String expectedCode = "";
	/**
	 * Number the last code was requested for, so a code stops working once the phone field is
	 * changed to another number.
	 */
	private String codePhone = "";
	private String newPassword = "";
	int countdownSeconds = 60;
	Runnable countdownTask = new ResetCountdownTask(this);

	private void initToolbar() {
		getSupportActionBar().setTitle("忘记密码");
	}

	private void bindViews() {
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout_reset);
		codeLayout = (RelativeLayout) findViewById(R.id.code_layout_reset);
		passwordLayout = (RelativeLayout) findViewById(R.id.password_layout_reset);
		sendCodeButton = (TextView) findViewById(R.id.button_send_code);
		passwordToggle = (TextView) findViewById(R.id.password_toggle_reset);
		tipView = (TextView) findViewById(R.id.reset_tip);
		phoneInput = (EditText) findViewById(R.id.phone_input_reset);
		codeInput = (EditText) findViewById(R.id.code_input_reset);
		passwordInput = (EditText) findViewById(R.id.password_input_reset);
	}

	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		phoneInput.setOnFocusChangeListener(new ResetFocusDListener(this));
		codeInput.setOnFocusChangeListener(new ResetFocusEListener(this));
		passwordInput.setOnFocusChangeListener(new ResetFocusFListener(this));
	}

	/**
	 * Creates the LoadingView on first use and adds it to the container only once; later calls
	 * reuse the same view.
	 */
	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	private void requestAuthCode() {
		RequestParams params = new RequestParams();
		params.put("msgtype", "1");
		params.put("phone", phone);
		// Recorded when the request is sent so submit can check that the code was issued for the
		// number now entered.
		codePhone = phone;
		SingletonHttpClient
				.getInstance(this)
				.post("http://203.0.113.10:8080/mt/user/sendauthcode", params, new ResetAuthCodeHandler(this));
	}

	/**
	 * Has no effect until showLoading has created the view.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		initToolbar();
		bindViews();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reset, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();
		switch (id) {
		case R.id.action_complete:
			submit();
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
		MenuItem completeItem = menu.findItem(R.id.action_complete);
		// Clearing the icon makes the item show its text title instead.
		completeItem.setIcon(0);
		completeItem.setTitle("完成");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		// Clears the guard whenever the screen comes back to the foreground, so a flag left set
		// cannot lock both buttons.
		busy = false;
		super.onResume();
	}

	private void submit() {
		if (!busy) {
			busy = true;
			// With no connection the guard is released without showing a toast.
			if (Utils.isConnecting(this)) {
				phone = phoneInput.getText().toString();
				if (!phone.equals("")) {
					String code = codeInput.getText().toString();
					if (!"".equals(code)) {
						// Example: a code requested for 13800000000, after which the field is
						// changed to 13900000000, fails here even if the digits match.
						if (expectedCode.equals(code) && phone.equals(codePhone)) {
							newPassword = passwordInput.getText().toString();
							if (!newPassword.equals("")) {
								showLoading();
								// Stops the countdown before the reset request is sent.
								handler.removeCallbacks(countdownTask);
								resetPassword();
							} else {
								busy = false;
								Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							busy = false;
							Toast.makeText(this, "验证码不正确,请重新输入",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						busy = false;
						Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					busy = false;
					Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				busy = false;
			}
		}
	}

	private void resetPassword() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", newPassword);
		SingletonHttpClient
				.getInstance(this)
				.post("http://203.0.113.10:8080/mt/user/resetpassword", params, new ResetPasswordHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_send_code:
			if (!busy) {
				busy = true;
				if (Utils.isConnecting(this)) {
					phone = phoneInput.getText().toString();
					if (phone != null && !phone.equals("")) {
						showLoading();
						requestAuthCode();
					} else {
						busy = false;
						Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					busy = false;
				}
			}
			break;
		case R.id.password_toggle_reset:
			// Toggle between plain text and masked password input
			if (passwordInput.getInputType() == InputType.TYPE_CLASS_TEXT) {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setTextColor(getResources().getColor(
						R.color.green_deep));
				passwordToggle.setText("显示密码");
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
				passwordToggle.setTextColor(getResources().getColor(
						R.color.green_dark));
				passwordToggle.setText("隐藏密码");
			}
			break;
		}
	}

}
