/*
 * Logs a user in with a phone number or an email address and a password. The action bar "登录" item
 * calls attemptLogin, which checks the inputs, picks email or phone using Utils.isEmail, and posts
 * the credentials with city, area and location. handleLoginResponse parses a RegistObject. When
 * there is a reward, it shows the reward view and starts RewardRunnable2 on a new thread;
 * otherwise it calls saveLoginInfo, which stores the user state and queues messages 4 and 0 for
 * OtherLoginHandler.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;

/**
 * 手机号登录界面
 */
public class OtherLoginActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 登录账号
     */
    String account = "";
    /**
     * 用户密码
     */
    private String password = "";
    /**
     * saveLoginInfo stores this value under Constants.PREF_TX_NAME.
     */
    private String userName = "";
    RelativeLayout accountLayout;
    RelativeLayout passwordLayout;
    ImageView accountIcon;
    ImageView passwordIcon;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView forgotPasswordText;
    /**
     * Set by attemptLogin; false means the account is treated as a phone number.
     */
    boolean isEmailAccount;
    private RelativeLayout rewardContainer;
    private RelativeLayout loadingContainer;
    private RewardView rewardView;
    private LoadingView loadingView;
    ACache cache;
    /**
     * saveLoginInfo reads the stored "mRegId" value from these preferences.
     */
    SharedPreferencesUtil prefs;
    private InputMethodManager inputMethodManager;
    /**
     * 处理Handler的消息状态
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new OtherLoginHandler(this);

    /**
     * Makes the container visible and creates the RewardView once, on first use; later calls reuse
     * it and only update the day count and points.
     */
    final void showReward(int days, int reward) {
        rewardContainer.setVisibility(View.VISIBLE);
        if (rewardView == null) {
            rewardView = new RewardView(OtherLoginActivity.this);
            rewardContainer.addView(rewardView);
        }
        rewardView.setTitle(days);
        rewardView.setText("" + reward);
        rewardView.showState(1);
    }

    /**
     * Marks the user as logged in and copies the server fields into the stored user object, or
     * into a new one if none exists. It then writes that object to the database and to
     * UserStateUtil.
     */
    void saveLoginInfo(RegistObject registObject) {
        UserStateUtil.getInstace(this).saveIsLogin(true);
        UserObject userObject = UserStateUtil.getInstace(OtherLoginActivity.this).getUserInfo();
        if (userObject == null) {
            userObject = new UserObject();
        }
        userObject.setID(registObject.getUid());
        userObject.setSEX(registObject.getSex());
        userObject.setJIFEN(registObject.getJifen());
        userObject.setLEVEL(registObject.getLevel());
        userObject.setLEVELMAX(registObject.getLevelmax());
        userObject.setLEVELNAME(registObject.getLevelname());
        WeiboPreferenceUtil.getInstance(this).saveString(
                Constants.PREF_TX_NAME,
                userName);
        DBUtil.getInstace(OtherLoginActivity.this).updateUserById(
                userObject.getID(),
                userObject);
        UserStateUtil.getInstace(OtherLoginActivity.this).saveUserInfo(userObject);
        UserStateUtil.getInstace(OtherLoginActivity.this).saveUserInfo_weibo(userObject);
        // Message 4 carries mRegId and uid. It is queued before the empty message 0, so the
        // handler processes it first on the same looper.
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("mRegId", prefs.read("mRegId"));
        data.putString("uid", registObject.getUid() + "");
        message.setData(data);
        message.what = 4;
        handler.sendMessage(message);
        // RESULT_OK tells the activity that started this one that the login succeeded.
        setResult(RESULT_OK);
        handler.sendEmptyMessage(0);
    }

    /**
     * 登录操作
     */
    private void doLogin(boolean cellPhone, String account, String password) {
        this.account = account;
        this.password = password;
        RequestParams params = new RequestParams();
        // Phone login sends type "1" and saves login type 3; email login sends type "0" and saves
        // login type 4.
        if (cellPhone) {
            //手机登录类型
            params.put("type", "1");
            params.put("phone", account);
            //保存登录类型
            UserStateUtil.getInstace(OtherLoginActivity.this).saveLoginType(3);
        } else {
            //邮箱登录类型
            params.put("type", "0");
            params.put("email", account);
            //保存登录类型
            UserStateUtil.getInstace(OtherLoginActivity.this).saveLoginType(4);
        }
        params.put("password", password);
        params.put("cityid", UserStateUtil.getInstace(OtherLoginActivity.this).getCityID());
        // The area id is always "1", and the last area name is URI-encoded before it is sent.
        params.put("areaid", "1");
        String area = UserStateUtil.getInstace(this).getAreaTemp();
        params.put("lastarea", Utils.encodeURIComponent(area));
        // A stored location such as "31.2,121.4" becomes latitude "31.2" and longitud "121.4", and
        // lastcoord gets the whole string; with no location all three are empty.
        if ((UserStateUtil.getInstace(this).getLocationTemp() != null)) {
            String loc = UserStateUtil.getInstace(this).getLocationTemp();
            String[] locs = loc.split(",");
            params.put("latitude", locs[0]);
            params.put("longitud", locs[1]);
            params.put("lastcoord", UserStateUtil.getInstace(OtherLoginActivity.this).getLocationTemp());
        } else {
            params.put("latitude", "");
            params.put("longitud", "");
            params.put("lastcoord", "");
        }
        // The response handler also receives the password.
        SingletonHttpClient.getInstance(OtherLoginActivity.this).post(
                "http://203.0.113.10:8080/mt/user/loginuser",
                params,
                new OtherLoginRegistResponseHandler(OtherLoginActivity.this, password));
    }

    /**
     * 声明并绑定Views
     */
    private void bindViews() {
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        rewardContainer = (RelativeLayout) findViewById(R.id.reward_container);
        accountLayout = (RelativeLayout) this.findViewById(R.id.account_protect_layout);
        passwordLayout = (RelativeLayout) this.findViewById(R.id.account_password_layout);
        accountIcon = (ImageView) this.findViewById(R.id.account_protect_icon);
        passwordIcon = (ImageView) this.findViewById(R.id.account_password_icon);
        accountInput = (EditText) this.findViewById(R.id.account_protect_input);
        passwordInput = (EditText) this.findViewById(R.id.account_password_input);
        forgotPasswordText = (TextView) this.findViewById(R.id.password_forgot_text);
        getSupportActionBar().setTitle("手机登录");
        //initial background
        accountLayout.setBackgroundResource(R.drawable.activity_username_round_rect_background);
        passwordLayout.setBackgroundResource(R.drawable.activity_password_round_rect_background);
    }

    /**
     * 绑定监听函数
     */
    private void bindListeners() {
        forgotPasswordText.setOnClickListener(this);
        // The focus listeners receive the activity.
        accountInput.setOnFocusChangeListener(new OtherLoginUsernameFocusListener(this));
        passwordInput.setOnFocusChangeListener(new OtherLoginPasswordFocusListener(this));
    }

    private void initHelpers() {
        prefs = new SharedPreferencesUtil(this);
        cache = ACache.get(this);
        // Needed by hideKeyboard, so this must run before any login attempt.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Does nothing at all on a fast double tap or when offline. Both inputs are trimmed. An
        // empty account or an empty password shows a toast and sends nothing.
        if (!Utils.isFastDoubleClick()) {
            if (Utils.isConnecting(this)) {
                account = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                if ("".equals(account)) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!"".equals(password)) {
                        // Anything that Utils.isEmail rejects is sent as a phone login.
                        isEmailAccount = Utils.isEmail(account);
                        hideKeyboard();
                        doLogin(!isEmailAccount, account, password);
                    } else {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * 动态显示loading界面
     */
    final void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingContainer.addView(loadingView);
        }
        // State 1 is the visible loading state; the view is created only once.
        loadingView.showState(1, null);
    }

    /**
     * 隐藏LoadingView
     */
    final void hideLoading() {
        // Does nothing until showLoading has created the view at least once.
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Uses the password field's window token; HIDE_NOT_ALWAYS does not close a keyboard the
        // user opened explicitly.
        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void checkPublishStatus() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        // Uses the post overload that also takes this context, sending only the current user's id.
        SingletonHttpClient.getInstance(this).post(
                this,
                "http://203.0.113.10:8080/mt/invite/publishcheck",
                params,
                new OtherLoginInviteCheckResponseHandler(this));
    }

    public void sendNewShow(String userId) {
        RequestParams params = new RequestParams();
        // Sends the current user's id together with the id of the user being viewed.
        params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        params.put("toviewid", userId);
        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/newshow",
                params,
                new OtherLoginUserInfoResponseHandler(this));
    }

    /**
     * 登陆返回状态处理
     * @param responseString
     */
    public void handleLoginResponse(String responseString) {
        RegistObject registObject = JsonUtils.fromJson(
                responseString,
                RegistObject.class);
        // A null parse result or a false flag skips all saving; only the loading view is hidden.
        if ((registObject != null) && (registObject.isFlag())) {
            int reward = registObject.getRewardjifen();
            int days = registObject.getContinuousday();
            // With a reward, this method does not call saveLoginInfo; the reward path is left to
            // RewardRunnable2 running on its own thread.
            if (reward != 0) {
                //有奖励
                showReward(days, reward);
                new Thread(new RewardRunnable2(OtherLoginActivity.this, registObject)).start();
            } else {
                //没有奖励
                saveLoginInfo(registObject);
            }
        }
        // Runs on every path, so the loading view is hidden whatever the outcome.
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when a child activity started with request code 10 returns RESULT_OK does this
        // screen pass the OK result on and close.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 点击“忘记密码？”
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_forgot_text:
                // The double-tap guard stops ResetActivity from being opened twice.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(this, ResetActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);
        // Views are bound before the listeners, which attach to those views.
        bindViews();
        initHelpers();
        bindListeners();
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * 事件处理 根据actionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean loginMenu;
        switch (item.getItemId()) {
            case R.id.action_ok:
                /*点击“登录”*/
                attemptLogin();
                return true;
            default:
                loginMenu = super.onOptionsItemSelected(item);
                break;
        }
        return loginMenu;
    }

    /**
     * 动态改变
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Removes the icon so the item shows only the text "登录".
        MenuItem submit = menu.findItem(R.id.action_ok);
        //去掉图标
        submit.setIcon(0);
        //设置登录显示内容
        submit.setTitle("登录");
        return super.onPrepareOptionsMenu(menu);
    }
}
