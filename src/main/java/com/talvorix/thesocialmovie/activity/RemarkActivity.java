/*
 * Lets the user set the remark name shown for one friend and posts it to the server. onCreate
 * finds the views, reads the friend id, current remark name and username from the intent, gets the
 * input manager and binds the editor-action and text listeners. The done menu item calls save.
 * save asks for confirmation through a dialog when the remark box is blank, and otherwise shows
 * the loading view and calls updateRemark. The dialog, listener and response handler classes are
 * given this activity, so they can reach save, updateRemark, showLoading and hideLoading.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

public class RemarkActivity extends SwipeBackBaseActivity {

	private EditTextWithEmoji remarkEdit;/* 备注名 */
	private EditTextWithEmoji usernameEdit;/* 用户名 */
	private InputMethodManager inputMethodManager; // 输入法管理器

	private RelativeLayout containerLayout; // 容器布局
	private LoadingView loadingView; // 加载中
	/**
	 * save re-reads remarkName from the edit box only while this is true.
	 */
	boolean saving = Boolean.FALSE;

	String username;
	private String remarkName;
	private String friendId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_remark);

		// initToolbar must find the views before readIntentExtras writes into them, and
		// initActionBar must set the input manager before hideKeyboard is used.
		initToolbar();
		readIntentExtras();
		initActionBar();
		bindListeners();
	}

	private void initToolbar() {
		containerLayout = (RelativeLayout) findViewById(R.id.w_dialog_container);
		remarkEdit = (EditTextWithEmoji) findViewById(R.id.et_remark);
		usernameEdit = (EditTextWithEmoji) findViewById(R.id.et_username);
	}

	// 初始化监听器
	private void bindListeners() {
		remarkEdit.setOnEditorActionListener(new RemarkEditorActionListener(
				this));// 键盘确定按钮监听
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));// 内容监听器
	}

	// 保存
	final void save() {
		hideKeyboard();

		// The check trims first, so a box of spaces counts as blank; in that case save only shows
		// the dialog and hands the choice to its listeners.
		if (remarkEdit.getText().toString().trim().equals("")) {
			new SweetAlertDialog(this, 3)
					.setTitleText("提示")
					.setContentText("尚未填写备注名，确认保存吗？")
					.setCancelText("取消")
					.setConfirmText("确定")
					.showCancelButton(true)
					.setCancelClickListener(new RemarkDismissClickListener(this))
					.setConfirmClickListener(new RemarkConfirmClickListener(this))
					.show();// 如果备注名为空，提示
		} else {
			// 显示加载中
			showLoading();
			// When saving is false, the last stored remarkName is sent, which starts as the value
			// from the intent.
			if (saving) {
				remarkName = remarkEdit.getTextWithEmoji(this);
			}
			updateRemark(remarkName);
		}

	}

	// 隐藏软键盘
	private void hideKeyboard() {
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		inputMethodManager.hideSoftInputFromWindow(remarkEdit.getWindowToken(),
				2);
	}

	private void initActionBar() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getSupportActionBar().setTitle("备注名");
	}

	private void readIntentExtras() {

		// The three extras are read outside the try, so an intent without extras fails here; the
		// try covers only filling the views.
		friendId = getIntent().getExtras().getString("fid");// 好友ID
		remarkName = getIntent().getExtras().getString("remarkname");// 备注名
		username = getIntent().getExtras().getString("username");// 对方用户名
		try {
			usernameEdit.setText(this, username);
			if (remarkName != null && !"".equals(remarkName)) {
				remarkEdit.setText(this, remarkName);
				// Puts the cursor after the existing remark so typing continues at its end.
				remarkEdit.setSelection(remarkName.length());
			}

		} catch (Exception e) {
		}
	}

	/** 修改备注名 */
	final void updateRemark(String remarkname) {
		RequestParams params = new RequestParams();
		// uid is the logged-in user's id and fid is the friend being renamed; the remark is
		// URI-encoded before sending.
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("fid", friendId);
		params.put("remarkname", Utils.encodeURIComponent(remarkname));
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/friend/updateremarkname", params,
				new RemarkSubmitHandler(this));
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
		// This does nothing if the loading view was never created.
		if (loadingView != null) {
			loadingView.showState(0, null);
			containerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.m_menu_common, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_done).setTitle("确定");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean flag = true;
		switch (menuItem.getItemId()) {
		case R.id.action_done:
			save();
			break;
		default:
			// Menu items other than done fall through to the base class.
			flag = super.onOptionsItemSelected(menuItem);
			break;
		}
		return flag;
	}
}
