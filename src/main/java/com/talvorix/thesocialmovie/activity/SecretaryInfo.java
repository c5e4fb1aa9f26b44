/*
 * Shows the profile of the secretary account whose id arrives as the "userid" intent extra, and
 * lets the signed-in user toggle its notifications, open a remark-name input screen, or clear its
 * messages. onCreate binds views, reads the id, fills the profile from the local database and
 * then, when online, from the server, and fetches the current warn setting. Toggling the switch
 * posts a new warn value while a loading overlay is shown. The shared busy flag blocks a second
 * tap or toggle from starting another action while one is in progress.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SwitchButton.SwitchButton;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

public class SecretaryInfo extends SwipeBackBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    UserObject user;
    String userId;
    /**
     * Stays -1 unless the device was online in onCreate, so any warn request sent later without a
     * network carries "-1".
     */
    int selfUserId = -1;

    private RelativeLayout loadingContainer;
    private LoadingView loadingView;

    /**
     * Set by a click or toggle before its action starts and cleared in onResume and after opening
     * the remark screen.
     */
    boolean busy = false;

    private RelativeLayout remarkLayout;
    private TextViewWithEmoji nameText;
    private SimpleDraweeView avatar;
    private TextView idText;
    private TextView descText;
    private RelativeLayout clearLayout;

    SwitchButton warnSwitch;

    /**
     * Always sends type "0" and inverts the flag into warnvalue: true gives "0" and false gives
     * "1". The result goes to NotifyQueryHandler, which also receives the flag.
     */
    private void setWarn(boolean type) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(selfUserId));
        params.put("type", "0");
        if (type) {
            params.put("warnvalue", "0");
        } else {
            params.put("warnvalue", "1");
        }

        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/setwarn", params,
                new NotifyQueryHandler(SecretaryInfo.this, type));

    }

    /**
     * Only type 0 has an effect and other types leave the switch alone: userSet true unchecks the
     * switch and false checks it. setChecked can fire onCheckedChanged again, but while busy is
     * still true that callback does nothing.
     */
    final void restoreSwitch(boolean userSet, int type) {
        if (userSet) {
            switch (type) {

                case 0:
                    warnSwitch.setChecked(false);
                    break;
            }
        } else {
            switch (type) {

                case 0:
                    warnSwitch.setChecked(true);
                    break;
            }
        }

    }

    private void bindViews() {
        loadingContainer = (RelativeLayout) findViewById(R.id.setting_loading_root);
        nameText = (TextViewWithEmoji) findViewById(R.id.friend_details_name_textview);
        remarkLayout = (RelativeLayout) findViewById(R.id.secretary_remark_name_rl);
        clearLayout = (RelativeLayout) findViewById(R.id.secretary_clear_rl);
        idText = (TextView) findViewById(R.id.friend_details_id_textview);
        descText = (TextView) findViewById(R.id.friend_details_description_textview);
        warnSwitch = (SwitchButton) findViewById(R.id.secretary_notify_switch);
        avatar = (SimpleDraweeView) findViewById(R.id.friend_details_user_avatar_imageview);
        // The listener is attached here, before initSwitch sets the first checked state.
        warnSwitch.setOnCheckedChangeListener(this);
        remarkLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }

    /**
     * Must run before initToolbar, because loadUserFromDb parses the userId read here. The
     * starting switch state is checked if any of the four push switchers in Constants is on.
     */
    private void initSwitch() {
        userId = getIntent().getStringExtra("userid");
        if (Constants.SWITCHER_PUSH1 || Constants.SWITCHER_PUSH2 || Constants.SWITCHER_PUSH3
                || Constants.SWITCHER_PUSH4) {
            warnSwitch.setChecked(true);
        } else {
            warnSwitch.setChecked(false);
        }
    }

    private void initTitle() {
        getSupportActionBar().setTitle("小秘书");
    }

    private void loadUserInfo() {
        RequestParams params = new RequestParams();
        params.put("uid",
                String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
                        .getID()));
        params.put("toviewid", userId);
        SingletonHttpClient.getInstance(this).get(
                "http://203.0.113.10:8080/mt/user/newshow", params,
                new FriendDetailsHandler(SecretaryInfo.this));
    }

    private void loadUserFromDb() {
        // Integer.parseInt throws NumberFormatException if the "userid" extra is missing or not
        // numeric. A null lookup leaves the views empty until the network response arrives.
        user = DBUtil.getInstace(this).searchUserById(Integer.parseInt(userId));
        if (user != null) {
            showUser();
        }
    }

    /**
     * Expects user to be non-null. The displayed name falls back to the user name when the remark
     * name is null or empty, and a null avatar URL leaves the image unchanged.
     */
    final void showUser() {
        user.setUser(0);
        idText.setText("ID:" + user.getUSERNUM());
        String url = user.getHEADPIC();
        if (url != null) {
            avatar.setImageURI(Uri.parse(url));
        }
        descText.setText(user.getDES());
        String remarksName = user.getREMARKNAME();
        if (remarksName == null || "".equals(remarksName)) {
            remarksName = user.getUSERNAME();
        }
        nameText.setText(this, remarksName);
    }

    private void loadWarnState() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(selfUserId));
        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/getwarn", params,
                new PushSettingsHandler(this));
    }

    private void openRemarkInput() {
        Intent intent = new Intent(this, SettingsInputActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("touid",
                "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        startActivity(intent);
        // Cleared straight away because the action is finished once the next screen has started.
        busy = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_info);
        initTitle();
        bindViews();
        initSwitch();
        initToolbar();
        // Offline, selfUserId keeps -1 and no warn state is requested, so the switch keeps the
        // value set by initSwitch.
        if (Utils.isConnecting(this)) {
            selfUserId = UserStateUtil.getInstace(this).getUserInfo().getID();
            loadWarnState();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.secretary_notify_switch:
                if (!busy) {
                    busy = true;
                    // isChecked already reflects the new state. For example, switching on calls
                    // setWarn(false), which sends warnvalue "1".
                    if (warnSwitch.isChecked()) {
                        setWarn(false);
                    } else {
                        setWarn(true);
                    }
                }
                break;
        }

    }

    /**
     * The LoadingView is created on first use and reused afterwards.
     */
    final void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingView.setText("设置中...");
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

    public void initToolbar() {
        loadUserFromDb();
        if (Utils.isConnecting(this)) {
            loadUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reset here so that actions blocked while another screen was open can run again.
        busy = false;
        super.onResume();
    }

    private void showClearDialog() {
        new SweetAlertDialog(this, 3)
                .setTitleText("提示")
                .setContentText("您确定要清除小秘书消息吗?").setCancelText("取消")
                .setConfirmText("确定").showCancelButton(true)
                .setCancelClickListener(new ResetFlagDialogListener(this))
                .setConfirmClickListener(new DeleteConversationListener(this))
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secretary_remark_name_rl:
                if (!busy) {
                    busy = true;
                    openRemarkInput();
                }
                break;
            case R.id.secretary_clear_rl:
                // The dialog's cancel and confirm listeners receive this activity.
                if (!busy) {
                    busy = true;
                    showClearDialog();
                }
                break;
        }
    }
}
