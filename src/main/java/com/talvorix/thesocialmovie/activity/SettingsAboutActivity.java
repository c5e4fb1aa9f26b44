/*
 * Builds the About screen, which shows the app logo and version and has rows linking to the user
 * agreement, the privacy text, the help pages, the official Weibo page and an update check.
 * onCreate sets the title, binds views, sizes the logo and fills in the version, then attaches one
 * shared click handler. That handler picks an action by the id of the clicked row. The update
 * check runs through the Umeng update agent and shows a loading overlay while it runs.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.umeng.update.UmengUpdateAgent;

public class SettingsAboutActivity extends SwipeBackBaseActivity implements
        View.OnClickListener {

    private RelativeLayout loadingContainer;
    private LoadingView loadingView;

    private ImageView logoView;

    private RelativeLayout userAgreementLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout weiboLayout;
    private TextView versionText;

    private void initToolbar() {
        getSupportActionBar().setTitle("关于我们");
    }

    private void bindViews() {
        loadingContainer = (RelativeLayout) findViewById(R.id.setting_loading_root);
        logoView = (ImageView) findViewById(R.id.activity_about_logo);
        userAgreementLayout = (RelativeLayout) findViewById(R.id.about_agreement_rl);
        privacyLayout = (RelativeLayout) findViewById(R.id.about_privacy_rl);
        helpLayout = (RelativeLayout) findViewById(R.id.about_help_rl);
        weiboLayout = (RelativeLayout) findViewById(R.id.about_weibo_rl);
        updateLayout = (RelativeLayout) findViewById(R.id.about_version_rl);
        versionText = (TextView) findViewById(R.id.about_version_text);
    }

    /**
     * The logo takes the full width with a 5:8 height ratio. The integer division happens first,
     * so a width of 1083 gives 1083 / 8 = 135, then × 5 = 675.
     */
    private void showVersion() {
        int width = PicUtil.getWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 8
                * 5);
        logoView.setLayoutParams(params);
        // When an update is available only the version name is shown. Otherwise the "latest
        // version" text is followed by Utils.getVersion.
        if (Constants.canUpdate) {
            versionText.setText(Utils.getVersionName(this));
        } else {
            versionText.setText("已是最新版本" + Utils.getVersion(this));
        }
    }

    private void setListeners() {
        userAgreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
    }

    private void openUserAgreement() {
        // isFastDoubleClick filters out repeated taps, so rapid taps open only one screen. The
        // privacy, help and Weibo actions use the same guard.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, CopyrightActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    private void openPrivacy() {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, CopyrightActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    private void openHelp() {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("type", "help");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left);
        }
    }

    private void openWeibo() {
        if (!Utils.isFastDoubleClick()) {
            // Hands the page title and URL to GoToActivity instead of opening an external browser.
            Intent intent = new Intent(this, GoToActivity.class);
            intent.putExtra("title", "官方微博");
            intent.putExtra("url", "http://weibo.com/example-account");
            startActivity(intent);
        }
    }

    /**
     * Runs only when online and has no double-tap guard. The overlay stays visible until
     * hideLoading runs, and the result callback goes to UpdateReturnedListener, which gets this
     * activity.
     */
    private void checkUpdate() {
        if (Utils.isConnecting(this)) {
            showLoading();
            // The channel placeholder is set before update() starts the check.
            UmengUpdateAgent.setChannel("${UMENG_CHANNEL_VALUE}"); // 为UMENG_CHANNEL赋值
            UmengUpdateAgent.update(this);
            UmengUpdateAgent.setUpdateListener(new UpdateReturnedListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar();
        bindViews();
        showVersion();
        setListeners();
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        // Unlike the secretary screen, this LoadingView gets no custom text. It is created once
        // and reused.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingContainer.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    final void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_agreement_rl:
                openUserAgreement();
                break;
            case R.id.about_privacy_rl:
                openPrivacy();
                break;
            case R.id.about_help_rl:
                openHelp();
                break;
            case R.id.about_weibo_rl:
                openWeibo();
                break;
            case R.id.about_version_rl:
                checkUpdate();
                break;
        }
    }
}
