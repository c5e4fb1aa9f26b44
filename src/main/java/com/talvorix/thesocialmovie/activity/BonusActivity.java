package com.talvorix.thesocialmovie.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.ProgressBar.IconRoundCornerProgressBar;

public class BonusActivity extends SwipeBackBaseActivity {

	private IconRoundCornerProgressBar levelProgressBar;
	private TextView progressText;
	private TextView levelNameText;
	private SimpleDraweeView iconView;

	private void initToolbar() {
		getSupportActionBar().setTitle("如何获得硬币？");
	}

	private void initViews() {
		iconView = (SimpleDraweeView) findViewById(R.id.bonus_iv);
		levelProgressBar = (IconRoundCornerProgressBar) findViewById(R.id.level_progressBar);
		progressText = (TextView) findViewById(R.id.progress_tv);
		levelNameText = (TextView) findViewById(R.id.levels_tv);
	}

	private void loadLevelInfo() {
		iconView.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"
				+ R.drawable.bonus_bg));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				PicUtil.getWidth(this), (int)(PicUtil.getWidth(this)/1.1));
		params.topMargin = PicUtil.dip2px(this, 10);
		iconView.setLayoutParams(params);

		UserObject user = DBUtil.getInstace(BonusActivity.this).searchUserById(
				UserStateUtil.getInstace(this).getUserInfo().getID());
		// icon_level is indexed from zero, so level 1 uses icon_level[0]. Level 0 leaves the bar's
		// default icon.
		int level = user.getLEVEL();
		if (level != 0) {
			levelProgressBar.setIconImageResource(Constants.icon_level[level - 1]);
		}
		levelNameText.setText(user.getLEVELNAME() + "：");
		// The maximum is set before the progress, so points are measured against the user's own
		// level maximum; for example, the text reads "35/100".
		levelProgressBar.setMax(user.getLEVELMAX());
		progressText.setText(user.getJIFEN() + "/" + user.getLEVELMAX());
		levelProgressBar.setProgress(user.getJIFEN());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_layout);
		initToolbar();
		initViews();
		loadLevelInfo();
	}
}
