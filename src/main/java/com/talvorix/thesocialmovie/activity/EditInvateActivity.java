package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * Edits the title and text of one of my invitations ("iid"), with my coin balance beside it and a
 * way to buy more coins.
 */
public class EditInvateActivity extends SwipeBackBaseActivity implements View.OnClickListener {
	TextView balanceView;
	boolean submitting = false;
	private EditText titleInput, contentInput;
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;
	private String inviteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_invate);
		getSupportActionBar().setTitle("修改约会");
		titleInput = (EditText) findViewById(R.id.input_title);
		contentInput = (EditText) findViewById(R.id.input_content);
		balanceView = (TextView) findViewById(R.id.text_my_money);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		findViewById(R.id.btn_pay).setOnClickListener(new InviteClickListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(this);
		Intent intent = getIntent();
		inviteId = intent.getStringExtra("iid");
		titleInput.setText(intent.getStringExtra("title"));
		contentInput.setText(intent.getStringExtra("content"));
		loadCoinBalance();
	}

	private void loadCoinBalance() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/jifen", params,
				new EditCoinHandler(this));
	}

	@Override
	public void onClick(View v) {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!submitting) {
			submitting = true;
			RequestParams params = new RequestParams();
			params.put("iid", inviteId);
			params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
			params.put("title", Utils.encodeURIComponent(title));
			params.put("content", Utils.encodeURIComponent(contentInput.getText().toString()));
			SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/editinvite",
					params, new EditSaveHandler(this));
		}
	}

	final void openPayCoins() {
		startActivityForResult(new Intent(this, PayCoinsActivity.class), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadCoinBalance();
	}

	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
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
}
