/*
 * Shows one of two bundled text documents, chosen by the integer extra "type", under a matching
 * action bar title.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.FileUtil;

public class CopyrightActivity extends SwipeBackBaseActivity {

	private ActionBar actionBar;
	private TextView contentView;
	private String content="";
	
	/**
	 * 具体实现
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		actionBar = getSupportActionBar();
	}
	
	/**
	 * 具体实现
	 * 查找View资源
	 */
	private void findViews() {
		contentView = (TextView) findViewById(R.id.copyrights_context);
	}
	
	/**
	 * 具体实现
	 * 显示条款内容
	 */
	private void showContent() {
		// A missing extra defaults to 1; any value other than 1 or 2 leaves the title unset and
		// content empty.
		switch (getIntent().getIntExtra("type",1)) {
		case 1:
			actionBar.setTitle("版权通知");
			content=FileUtil.readTxtFile(this, R.raw.copyrights);
			break;
		case 2:
			actionBar.setTitle("用户协议");
			content=FileUtil.readTxtFile(this, R.raw.agreement);
			break;
		}
	
		// The text is set only when a non-empty file was read; otherwise the view keeps its layout
		// text.
		if(content!=null && !content.equals("")){
			contentView.setText(content);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyright);
		
		// initToolbar must come before showContent, which uses actionBar.
		initToolbar();
		findViews();
		showContent();
	}

}
