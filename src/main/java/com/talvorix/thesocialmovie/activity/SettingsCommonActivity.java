/*
 * Runs the general settings screen: push-notification switches, a microblog-sync switch, a
 * cache-clearing dialog and a blacklist link. onCreate binds the views and sets every switch from
 * the static Constants.SWITCHER_* flags and locally saved state. Only then does it attach
 * listeners, and when online it posts the user id to the getwarn endpoint. Toggling the master
 * switch or switches 1, 2 or 5 sets the requesting lock, records a category code in pushType and
 * posts to setwarn. Switches 3 and 4 and the microblog switch change only local flags, saved state
 * and the IM push config. applyPushState is package-private and final, and it reads pushType as
 * the last server-backed toggle left it.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.chat.BaseImManager;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SwitchButton.SwitchButton;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

/**
 * Acts as the listener for every switch and both clickable rows, and dispatches on the view id in
 * onCheckedChanged and onClick.
 */
public class SettingsCommonActivity extends SwipeBackBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    SwitchButton switchAll;
    /**
     * Switches 1, 2 and 5 are the server-backed categories, and each maps to its own pushType:
     * switchPush1 to 1, switchPush5 to 2 and switchPush2 to 4.
     */
    SwitchButton switchPush1;
    SwitchButton switchPush2;
    SwitchButton switchPush5;
    /**
     * switchPush3 and switchPush4 never contact the server; they write saved push-state slots 3
     * and 4 and the IM personal and group push flags.
     */
    SwitchButton switchPush3;
    SwitchButton switchPush4;
    private SwitchButton switchWeibo;
    private RelativeLayout layoutCache;
    private RelativeLayout layoutBlackList;
    private RelativeLayout layoutLoading;
    private LoadingView loadingView;
    /**
     * Each server-backed toggle sets this before its request. While it is true, later toggles of
     * those four switches send nothing and skip the push config, although the switch itself has
     * already flipped. onResume clears it.
     */
    boolean requesting = Boolean.FALSE;// 判断上一次请求是否已完成，避免重复请求

    /**
     * Stays -1 until the first server-backed toggle, then holds 0 (master), 1 (switch 1), 2
     * (switch 5) or 4 (switch 2). It is sent as the request type and read again by applyPushState,
     * so it must be set before updateWarnSetting runs.
     */
    private int pushType = -1; // 当前设置的推送类型

    private void initToolbar() {
        getSupportActionBar().setTitle("通用");
    }

    /**
     * 接收提醒开关，对服务器进行请求并设置
     *
     * @param flag 需要设置的标签：true关闭 false打开
     */
    private void updateWarnSetting(boolean flag) {
        // Sends uid, type and warnvalue: flag true gives "0", false gives "1". Example: turning
        // switch 2 off gives pushType 4 and flag true, so type "4" and warnvalue "0". The flag
        // also goes to PushToggleResponseHandler along with the activity.
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        params.put("type", pushType + "");
        if (flag) {
            // 关闭接收提醒
            params.put("warnvalue", "0");
        } else {
            // 打开接收提醒
            params.put("warnvalue", "1");
        }
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/setwarn", params,
                new PushToggleResponseHandler(this, flag));
    }

    /**
     * 保存推送配置
     *
     * @param isOpen   打开或关闭
     * @param typepush 推送种类
     *                 <ul>
     *                 <li><strong>0</strong>全部推送</li>
     *                 <li><strong>1</strong>个人推送</li>
     *                 <li><strong>2</strong>群组推送</li>
     *                 </ul>
     */
    private void savePushSetting(boolean isOpen, int typepush) {
        // Writes only the IM push config held by BaseImManager; any typepush other than 0, 1 or 2
        // changes nothing.
        switch (typepush) {
            // 全部推送
            case 0:
                // Turning all push on re-applies the personal and group flags from SWITCHER_PUSH3
                // and SWITCHER_PUSH4, so those sub-settings return as the user left them. Turning
                // it off clears only the master flag and leaves them untouched.
                if (isOpen) {
                    // 1.打开个推
                    BaseImManager.getInstance().getConfig().setPushEnabled(true);
                    // 2.同步个人推送开关
                    if (Constants.SWITCHER_PUSH3) {
                        BaseImManager.getInstance().getConfig().setPersonalPushEnabled(true);
                    } else {
                        BaseImManager.getInstance().getConfig().setPersonalPushEnabled(false);
                    }
                    // 3.同步群组推送开关
                    if (Constants.SWITCHER_PUSH4) {
                        BaseImManager.getInstance().getConfig().setGroupPushEnabled(true);
                    } else {
                        BaseImManager.getInstance().getConfig().setGroupPushEnabled(false);
                    }
                } else {
                    // 1.关闭个推
                    BaseImManager.getInstance().getConfig().setPushEnabled(false);
                }
                break;
            case 1:
                // 开启关闭个人推送
                if (isOpen) {
                    // 1.打开个人推送开关
                    BaseImManager.getInstance().getConfig().setPersonalPushEnabled(true);
                } else {
                    // 1.关闭个人推送开关
                    BaseImManager.getInstance().getConfig().setPersonalPushEnabled(false);
                }
                break;
            case 2:
                if (isOpen) {
                    // 1.打开群组推送开关
                    BaseImManager.getInstance().getConfig().setGroupPushEnabled(true);
                } else {
                    // 1.关闭群组推送开关
                    BaseImManager.getInstance().getConfig().setGroupPushEnabled(false);
                }
                break;
        }
    }

    /**
     * Must run before refreshSwitches and setListeners, which dereference every field assigned
     * here.
     */
    private void bindViews() {
        layoutLoading = (RelativeLayout) findViewById(R.id.layout_loading);

        switchAll = (SwitchButton) findViewById(R.id.switch_all);
        switchPush1 = (SwitchButton) findViewById(R.id.switch_push1);
        switchPush2 = (SwitchButton) findViewById(R.id.switch_push2);
        switchPush5 = (SwitchButton) findViewById(R.id.switch_push5);
        switchPush3 = (SwitchButton) findViewById(R.id.switch_push3);
        switchPush4 = (SwitchButton) findViewById(R.id.switch_push4);
        switchWeibo = (SwitchButton) findViewById(R.id.switch_weibo);
        layoutCache = (RelativeLayout) findViewById(R.id.layout_cache);
        layoutBlackList = (RelativeLayout) findViewById(R.id.layout_black_list);
    }

    /**
     * 设置成功后更新本地缓存和更新界面
     *
     * @param isChecked true关闭 false打开
     */
    final void applyPushState(boolean isChecked) {
        // isChecked follows updateWarnSetting's flag, so true means the category is now off.
        // Category 0 only sets the master switch and enables or disables the five child switches,
        // and it saves nothing. Categories 1, 2 and 4 set their switch and the matching SWITCHER
        // flag, and they save to push-state slots 1, 5 and 2 respectively. Any other pushType,
        // including -1, does nothing.
        if (isChecked) {
            // 关闭状态， 将开关都设置为false
            switch (pushType) {
                // 全部推送，设置显示标签
                case 0:
                    // 1.将全部推送开关设置为false
                    switchAll.setChecked(false);
                    // 2.屏蔽开关点击
                    switchPush1.setEnabled(false);
                    switchPush2.setEnabled(false);
                    switchPush5.setEnabled(false);
                    switchPush3.setEnabled(false);
                    switchPush4.setEnabled(false);
                    break;
                case 1:
                    switchPush1.setChecked(false);
                    // 1.修改SWITCHER_PUSH1标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH1 = false;
                    // 2.保存推送关闭
                    UserStateUtil.getInstace(this).savePushState(1, "0");
                    break;
                case 2:
                    switchPush5.setChecked(false);
                    // 1.修改SWITCHER_PUSH5标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH5 = false;
                    // 2.保存推送关闭
                    UserStateUtil.getInstace(this).savePushState(5, "0");
                    break;
                case 4:
                    switchPush2.setChecked(false);
                    // 1.修改SWITCHER_PUSH2标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH2 = false;
                    // 2.保存推送关闭
                    UserStateUtil.getInstace(this).savePushState(2, "0");
                    break;
                default:
                    break;
            }
        } else {
            // 打开状态
            switch (pushType) {
                // 全部推送，设置显示标签
                case 0:
                    // 1.将全部推送开关设置为true
                    switchAll.setChecked(true);
                    // 2.开关点击有效
                    switchPush1.setEnabled(true);
                    switchPush2.setEnabled(true);
                    switchPush5.setEnabled(true);
                    switchPush3.setEnabled(true);
                    switchPush4.setEnabled(true);
                    break;
                case 1:
                    switchPush1.setChecked(true);
                    // 1.修改SWITCHER_PUSH1标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH1 = true;
                    // 2.保存推送打开
                    UserStateUtil.getInstace(this).savePushState(1, "1");
                    break;
                case 2:
                    switchPush5.setChecked(true);
                    // 1.修改SWITCHER_PUSH5标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH5 = true;
                    // 2.保存推送打开
                    UserStateUtil.getInstace(this).savePushState(5, "1");
                    break;
                case 4:
                    switchPush2.setChecked(true);
                    // 1.修改SWITCHER_PUSH2标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH2 = true;
                    // 2.保存推送打开
                    UserStateUtil.getInstace(this).savePushState(2, "1");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化所有标签状态
     */
    private void initState() {
        // 从推送配置中读取数据
        refreshSwitches();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // 推送设置开关监听
        switchAll.setOnCheckedChangeListener(this);
        switchPush1.setOnCheckedChangeListener(this);
        switchPush2.setOnCheckedChangeListener(this);
        switchPush5.setOnCheckedChangeListener(this);
        switchPush3.setOnCheckedChangeListener(this);
        switchPush4.setOnCheckedChangeListener(this);
        switchWeibo.setOnCheckedChangeListener(this);
        // 清理缓存
        layoutCache.setOnClickListener(this);
        // 黑名单
        layoutBlackList.setOnClickListener(this);
    }

    /**
     * 获取提醒设置
     */
    private void requestWarnState() {
        // Asks the server for the current reminder settings with only the user id; the response
        // goes to PushSettingsLoadHandler with the activity.
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/getwarn", params,
                new PushSettingsLoadHandler(this));
    }

    /**
     * 设置开关状态根据存取的推送情况
     */
    private void refreshSwitches() {
        // The master shows on when any of the five flags is set, and each child then mirrors its
        // own flag. This branch does not touch enabled state. Example: with only SWITCHER_PUSH3
        // true, the master and switch 3 are on and the rest are off.
        if (Constants.SWITCHER_PUSH1 || Constants.SWITCHER_PUSH2 || Constants.SWITCHER_PUSH3 || Constants.SWITCHER_PUSH4
                || Constants.SWITCHER_PUSH5) {
            switchAll.setChecked(true);
            if (Constants.SWITCHER_PUSH1) {
                switchPush1.setChecked(true);
            } else {
                switchPush1.setChecked(false);
            }
            if (Constants.SWITCHER_PUSH2) {
                switchPush2.setChecked(true);
            } else {
                switchPush2.setChecked(false);
            }
            if (Constants.SWITCHER_PUSH3) {
                switchPush3.setChecked(true);
            } else {
                switchPush3.setChecked(false);
            }
            if (Constants.SWITCHER_PUSH4) {
                switchPush4.setChecked(true);
            } else {
                switchPush4.setChecked(false);
            }
            if (Constants.SWITCHER_PUSH5) {
                switchPush5.setChecked(true);
            } else {
                switchPush5.setChecked(false);
            }
        } else {
            // With every flag false, all switches go off and the five children are disabled, so
            // only the master can be toggled.
            switchAll.setChecked(false);
            switchPush1.setChecked(false);
            switchPush2.setChecked(false);
            switchPush5.setChecked(false);
            switchPush3.setChecked(false);
            switchPush4.setChecked(false);
            switchPush1.setEnabled(false);
            switchPush2.setEnabled(false);
            switchPush5.setEnabled(false);
            switchPush3.setEnabled(false);
            switchPush4.setEnabled(false);
        }

        // 同步微博状态
        String weiboState = UserStateUtil.getInstace(this).getWeiboState();
        // With no saved microblog state, sync defaults to on and "1" is saved. "0" and "1" map to
        // off and on, and any other stored value leaves SWITCHER_WEIBO as it was.
        if (weiboState == null || weiboState.equals("")) {
            Constants.SWITCHER_WEIBO = true;
            // 保存到本地
            UserStateUtil.getInstace(this).saveWeiboState("1");
        } else {
            if (weiboState.equals("0")) {
                Constants.SWITCHER_WEIBO = false;
            } else if (weiboState.equals("1")) {
                Constants.SWITCHER_WEIBO = true;
            }
        }
        if (Constants.SWITCHER_WEIBO) {
            switchWeibo.setChecked(true);
        } else {
            switchWeibo.setChecked(false);
        }
    }

    /**
     * Does nothing if showLoading never ran, because the view is created there; otherwise it
     * passes 0 to showState and hides the container.
     */
    final void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            layoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出对话框选择缓存类型
     */
    private void showClearCacheDialog() {
        // show() comes before setContentView on the window because AlertDialog installs its own
        // content when first shown, which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_clear_cache);
        LinearLayout clearCacheLayout = (LinearLayout) window.findViewById(R.id.clear_cache_layout);
        // 设置dialog背景大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (PicUtil.getWidth(this) * 0.9), (int) (PicUtil.getHeight(this) * 0.3));
        // The size set above is 90% of the width and 30% of the height from PicUtil, truncated by
        // the casts; on a 1080×1920 screen that is 972×576 pixels.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        clearCacheLayout.setLayoutParams(params);

        // 设置dialog标题
        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("缓存");

        // 设置提示信息
        ((TextView) window.findViewById(R.id.tv_notice)).setText("  清除应用缓存");

        // 清除聊天记录
        Button btnClearAllData = (Button) window.findViewById(R.id.btn_clear_picture);
        btnClearAllData.setText("聊天记录");
        // Each button's listener receives the activity and this dialog.
        btnClearAllData.setOnClickListener(new ClearAllDataListener(this, dialog));

        // 清除图片缓存
        Button btnClearPicture = (Button) window.findViewById(R.id.btn_clear_all_data);
        btnClearPicture.setText("图片缓存");
        btnClearPicture.setOnClickListener(new ClearChatDataListener(this, dialog));
    }

    /**
     * 打开黑名单界面
     */
    private void openBlackList() {
        // A tap that Utils.isFastDoubleClick() flags as too quick is ignored, so no extra
        // BlackListActivity is started for it.
        if (!Utils.isFastDoubleClick()) {
            startActivity(new Intent(this, BlackListActivity.class));
        }
    }

    /**
     * Creates the loading view on first use, labels it and adds it to the container once; later
     * calls reuse it and pass 1 to showState.
     */
    final void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingView.setText("设置中...");
            layoutLoading.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners are attached only after initState, so the initial setChecked calls in
        // refreshSwitches never reach this method.
        switch (buttonView.getId()) {
            // 若开关点击，将页面锁定，直到返回结果
            case R.id.switch_all:
                // 若上一次已经请求，或者回调未返回，则不做任何操作
                if (!requesting) {
                    // 锁定
                    requesting = true;
                    // 设置保存个推数据
                    pushType = 0;
                    // switchAll.isChecked() already equals isChecked here, so the flag is true
                    // when the master is now off, which sends warnvalue "0". The IM config changes
                    // at once rather than waiting for the response.
                    updateWarnSetting(!switchAll.isChecked());
                    if (isChecked) {
                        // 打开个推全部开关
                        savePushSetting(true, 0);
                    } else {
                        // 关闭个推全部开关
                        savePushSetting(false, 0);
                    }
                }
                break;
            case R.id.switch_push1:
                // 若上一次已经请求，或者回调未返回，则不做任何操作
                if (!requesting) {
                    // 锁定
                    requesting = true;
                    // 设置保存个推数据
                    pushType = 1;
                    updateWarnSetting(!switchPush1.isChecked());
                    if (isChecked) {
                        // 打开个推全部开关
                        savePushSetting(true, 0);
                    } else {
                        // 关闭个推全部开关
                        savePushSetting(false, 0);
                    }
                }
                break;
            case R.id.switch_push2:
                // 若上一次已经请求，或者回调未返回，则不做任何操作
                if (!requesting) {
                    // 锁定
                    requesting = true;
                    // 设置保存个推数据
                    pushType = 4;
                    // flag is the negation of the switch state, so on sends "1" and off sends "0".
                    // Switches 2 and 5 only contact the server and make no IM push config change
                    // here.
                    boolean flag = true;
                    // 对标签取非，将值传给回调函数
                    if (switchPush2.isChecked()) {
                        flag = false;
                    }
                    updateWarnSetting(flag);
                }
                break;
            case R.id.switch_push5:
                // 若上一次已经请求，或者回调未返回，则不做任何操作
                if (!requesting) {
                    // 锁定
                    requesting = true;
                    // 设置保存个推数据
                    pushType = 2;
                    boolean flag = true;
                    // 对标签取非，将值传给回调函数
                    if (switchPush5.isChecked()) {
                        flag = false;
                    }
                    updateWarnSetting(flag);
                }
                break;
            // Personal push is set on the device only. It saves slot 3 and updates SWITCHER_PUSH3,
            // which a later master toggle reads back, then sets the IM personal flag at once, with
            // no lock and no request.
            case R.id.switch_push3:
                // 个人推送设置
                if (isChecked) {
                    // 1.保存推送种类状态
                    UserStateUtil.getInstace(this).savePushState(3, "1");
                    // 修改SWITCHER_PUSH3标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH3 = true;
                    // 打开个人推送
                    savePushSetting(true, 1);
                } else {
                    // 1.保存推送种类状态
                    UserStateUtil.getInstace(this).savePushState(3, "0");
                    // 修改SWITCHER_PUSH3标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH3 = false;
                    // 关闭个人推送
                    savePushSetting(false, 1);
                }
                break;
            // Group push follows the same pattern with slot 4, SWITCHER_PUSH4 and IM push type 2.
            case R.id.switch_push4:
                // 群组推送设置
                if (isChecked) {
                    // 1.保存推送种类状态
                    UserStateUtil.getInstace(this).savePushState(4, "1");
                    // 修改SWITCHER_PUSH4标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH4 = true;
                    // 打开群组推送
                    savePushSetting(true, 2);
                } else {
                    // 1.保存推送种类状态
                    UserStateUtil.getInstace(this).savePushState(4, "0");
                    // 修改SWITCHER_PUSH4标签，方便对SWITCHER设置
                    Constants.SWITCHER_PUSH4 = false;
                    // 关闭群组推送
                    savePushSetting(false, 2);
                }
                break;
            // Microblog sync is held only as SWITCHER_WEIBO and the saved "1" or "0" string that
            // refreshSwitches reads on the next start.
            case R.id.switch_weibo:
                // 微博同步设置
                if (isChecked) {
                    // 1.修改SWITCHER_WEIBO标签
                    Constants.SWITCHER_WEIBO = true;
                    // 2.进行对微博保存
                    UserStateUtil.getInstace(this).saveWeiboState("1");
                } else {
                    // 1.修改SWITCHER_WEIBO标签
                    Constants.SWITCHER_WEIBO = false;
                    // 2.进行对微博保存
                    UserStateUtil.getInstace(this).saveWeiboState("0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_cache:
                // 清理缓存
                showClearCacheDialog();
                break;
            case R.id.layout_black_list:
                // 黑名单
                openBlackList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_common);

        initToolbar(); // 初始化标题栏

        // The order is bindViews, then initState, then setListeners: switches take their stored
        // state before any listener exists, so those setChecked calls are not handled as user
        // toggles.
        bindViews();
        initState(); // 初始化状态，根据本地储存推送数据设置开关值
        setListeners();

        // Offline, the switches show only the locally stored flags, and no server state is
        // requested.
        if (Utils.isConnecting(this)) {
            requestWarnState();// 获取提醒设置
        }
    }

    @Override
    public void onResume() {
        // Clears the lock on every resume, so a lock still set when the screen returns does not
        // keep blocking the server-backed switches.
        requesting = false;
        super.onResume();
    }
}
