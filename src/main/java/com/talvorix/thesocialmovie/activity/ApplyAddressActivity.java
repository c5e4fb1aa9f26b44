/*
 * Lets the signed-in user view and edit a mailing address and phone number. onCreate builds the
 * screen, wires the clear buttons and text watchers, then posts the user's id so the saved address
 * can be fetched, with the reply going to AddressLoadHandler. The save menu item checks both
 * fields locally before saveAddress posts them, with the reply going to ApplyAddressUpdateHandler.
 * showLoading and hideLoading share one overlay container whose LoadingView is created on first
 * use.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

public class ApplyAddressActivity extends SwipeBackBaseActivity implements
		View.OnClickListener {

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	ImageView addressClearButton;
	ImageView phoneClearButton;
	EditText addressEditText;
	EditText phoneEditText;

	private void initToolbar() {
		getSupportActionBar().setTitle("邮寄地址管理");
	}

	private void initViews() {
		loadingContainer = (RelativeLayout) findViewById(R.id.h5_loading_container);
		addressClearButton = (ImageView) findViewById(R.id.address_clear_button);
		phoneClearButton = (ImageView) findViewById(R.id.phone_clear_button);
		phoneEditText = (EditText) findViewById(R.id.address_phone);
		addressEditText = (EditText) findViewById(R.id.address_view);
		addressClearButton.setOnClickListener(this);
		phoneClearButton.setOnClickListener(this);
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
		addressEditText.addTextChangedListener(new AddressTextWatcher(this));
	}

	private void loadAddress() {
		RequestParams params = new RequestParams();
		// The uid comes from UserStateUtil's current user info, so a signed-in user is expected
		// here; the numeric id is sent as a string.
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/activity/getuseraddress", params,
				new AddressLoadHandler(this));
	}

	private void saveAddress() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		// The address is trimmed and passed through Utils.encodeURIComponent, while the phone
		// number goes out exactly as typed.
		params.put("address",
				Utils.encodeURIComponent(addressEditText.getText().toString()
						.trim()));
		params.put("phonenum", phoneEditText.getText().toString());
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/activity/edituseraddress", params,
				new ApplyAddressUpdateHandler(this));
	}

	/**
	 * The first call creates the LoadingView and adds it to the container, and later calls reuse
	 * that view.
	 */
	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		// If showLoading never ran, there is no view to reset and the container keeps its layout
		// visibility.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_clear_button:
			phoneEditText.setText("");
			break;
		case R.id.address_clear_button:
			addressEditText.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_address_layout);
		// Views are bound before the first request goes out.
		initToolbar();
		initViews();
		loadAddress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu comes from the save_avatar resource, and onPrepareOptionsMenu retitles its save
		// item.
		getMenuInflater().inflate(R.menu.save_avatar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			// Checks run in order (empty address, empty phone, phone format), and only the first
			// failure is shown. A whitespace-only address passes here and is then trimmed to empty
			// in saveAddress. The item is reported as handled in every branch.
			if (addressEditText.getText().toString() == null
					|| addressEditText.getText().toString().equals("")) {
				Toast.makeText(this, "邮寄地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (phoneEditText.getText().toString() == null
					|| phoneEditText.getText().toString().equals("")) {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!Utils.isPhoneNum(phoneEditText.getText().toString())) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				saveAddress();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// action_save must exist in the inflated menu. Its title is set each time the menu is
		// prepared.
		MenuItem saveAction = menu.findItem(R.id.action_save);
		saveAction.setTitle("提交");
		return super.onPrepareOptionsMenu(menu);
	}
}
