/*
 * Wraps every subclass layout inside a shared frame with a toolbar, closes the screen with a
 * slide-back animation on Back or the home arrow, and reports pause and resume to the Umeng
 * analytics agent. onCreate installs the frame and registers finishReceiver for the "finish_all"
 * action on the application context. onResume re-registers that receiver and onDestroy removes it.
 * A subclass calls setContentView after super.onCreate, and the overridden setContentView puts its
 * view into the frame's content LinearLayout and then sets up the toolbar.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talvorix.thesocialmovie.R;

public class BaseActivity extends AppCompatActivity {

	private LinearLayout contentLayout;
	/**
	 * Registered on the application context rather than on the activity, so onDestroy has to
	 * unregister it explicitly.
	 */
	private BroadcastReceiver finishReceiver = new FinishAllReceiver(this);

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb_email_nav);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass setContentView directly so that the frame layout is installed,
		// instead of going through the overrides below, which would try to add it into its own
		// content area.
		BaseActivity.super.setContentView(R.layout.activity_base);
		// The translucent status bar flag is applied only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = this.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_all");
		getApplicationContext().registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		getApplicationContext().unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 点击了返回箭头
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			return true;

		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate has already registered the receiver before the first onResume, so it is
		// unregistered first to avoid a second registration.
		getApplicationContext().unregisterReceiver(finishReceiver);
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_all");
		getApplicationContext().registerReceiver(finishReceiver, filter);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(int layoutResId) {
		// The layout is inflated with no parent, so its root layout params are dropped; the View
		// overload then adds it with MATCH_PARENT in both directions.
		setContentView(View.inflate(this, layoutResId, null));
	}

	@Override
	public void setContentView(View view) {
		contentLayout = (LinearLayout) findViewById(R.id.ll_activity_email_main_content);
		// If the frame has no content container, the view is discarded and the toolbar is never
		// set up.
		if (contentLayout == null)
			return;
		contentLayout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Runs after the view is added, so findViewById can find a tb_email_nav toolbar in either
		// the frame or the subclass layout.
		initToolbar();
	}
}
