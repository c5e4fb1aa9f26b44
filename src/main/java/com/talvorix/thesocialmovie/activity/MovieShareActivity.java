/*
 * Lets the user edit text about one film and send it to the channel chosen by the "wb_typeid"
 * extra: 1 posts a status with an image URL to the Weibo HTTP API using a stored token, 2 and 4
 * first load the poster as a Bitmap and pass it to callbacks, and 5 shares through QQ on a
 * background thread. The film id, title and poster URL arrive as intent extras and the poster
 * loads into the screen. A broadcast receiver for WeChat results is registered in onCreate and
 * unregistered in onDestroy. initToolbar asks the server for share points, and showRewardJifen
 * displays them. Loading and reward overlays are created lazily inside `rootLayout`, which is
 * shown whenever one of them is displayed.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class MovieShareActivity extends SwipeBackBaseActivity {
    private String shareText;

    String filmId = "";
    String filmTitle = "";
    TextView titleView;
    EditText contentEdit;
    ImageView posterView;
    private String picUrl = "";
    /**
     * Parsed with Integer.parseInt when sharing, so it must hold a number.
     */
    private String weiboType = "";
    Bitmap shareBitmap = null;

    private RelativeLayout rootLayout;
    private RewardView rewardView;
    private LoadingView loadingView;
    private MovieShareWxReceiver receiver;
    private IntentFilter receiverFilter;
    IWXAPI wxApi;

    private com.androidquery.AQuery imageLoader;
    private ActionBar actionBar;

    /**
     * Handler bound to this activity, used by the share callbacks to post messages back to the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler shareHandler = new ShareMessageHandler(this);

    /**
     * shareToQq omits the target link only when this is 6.
     */
    private int shareType = 1;
    String shareContent;

    /**
     * 在前缀后追加当前时间戳
     * @param prefix
     */
    final String BuildTransaction(String prefix) {
        // With prefix "img" and a clock value of 12345 the result is "img12345"; a null prefix
        // gives just "12345".
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }

    /**
     * 显示奖励视图
     */
    final void showRewardJifen(int number) {
        rootLayout.setVisibility(View.VISIBLE);
        // The reward view is built and added once, then reused with new text on later calls.
        if (rewardView == null) {
            rewardView = new RewardView(this);
            rootLayout.addView(rewardView);
        }
        rewardView.setText(number + "");
        rewardView.showState(1);
    }

    /*腾讯开放平台分享*/
    private void runShareTask(Bundle params) {
        // The QQ share runs on a new thread instead of the UI thread.
        new Thread(new ShareAuthRunnable2(this, this, params)).start();
    }

    com.tencent.connect.share.QQShare qqShare;
    private void shareToQq(String shareText, String shareContent, String iconUrl, String targetUrl) {
        // The Tencent instance is a static shared with MainActivity and is created here only if it
        // does not exist yet.
        if (MainActivity.tencentAuth == null) {
            MainActivity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        qqShare = new com.tencent.connect.share.QQShare(this, MainActivity.tencentAuth.getQQToken());

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareText);
        bundle.putString("summary", shareContent);
        // req_type 1 with title, summary and a one-element image URL list.
        if (shareType != 6) {
            bundle.putString("targetUrl", targetUrl);
        }

        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(iconUrl);
        bundle.putStringArrayList("imageUrl", imageUrls);
        runShareTask(bundle);
    }

    /**
     * 注册微信消息广播
     */
    private void registerWxReceiver() {
        // The null check keeps the receiver from being registered twice; onDestroy unregisters it.
        if (receiver == null){
            receiver = new MovieShareWxReceiver(this);
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("com.talvorix.thesocialmovie.wxapi");
            registerReceiver(receiver, receiverFilter);
        }
    }

    /**
     * 初始化服务
     */
    private void initServices() {
        // Must run before readIntentExtras, which uses both imageLoader and actionBar.
        imageLoader = new com.androidquery.AQuery(this);
        actionBar = getSupportActionBar();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.share_root);

        titleView = (TextView) findViewById(R.id.share_poster_tv);
        contentEdit = (EditText) findViewById(R.id.share_content_et);
        posterView = (ImageView) findViewById(R.id.share_poster_iv);
        contentEdit.requestFocus();
    }

    /**
     * 接受传递过来的参数
     */
    private void readIntentExtras() {
        filmId = getIntent().getStringExtra("filmid");
        filmTitle = getIntent().getStringExtra("title");
        picUrl = getIntent().getStringExtra("pic");
        weiboType = getIntent().getStringExtra("wb_typeid");
        // The poster is loaded only for a non-empty URL.
        if (!(picUrl == null) && !picUrl.equals("")) {
            ((com.androidquery.AQuery) imageLoader.id(R.id.share_poster_iv))
                    .image(picUrl, true, true);
        }
        actionBar.setTitle(filmTitle);
    }

    /**
     * 实例化微信
     */
    private void initWxApi() {
        // The same app id is used to create the API and to register the app with it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    /**
     * 输入框监听
     */
    private void addTextWatcher() {
        contentEdit.addTextChangedListener(new WordCountWatcher(this));
    }

    final void showLoading(){
        rootLayout.setVisibility(View.VISIBLE);

        if (loadingView == null) {
            loadingView = new LoadingView(this);
            rootLayout.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    /**
     * Hides the whole overlay layout, which also hides a reward view shown in it; nothing happens
     * if loading was never shown.
     */
    final void hideLoading(){
        if (loadingView != null) {
            loadingView.showState(0, null);
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_share);

        initServices();
        initViews();
        // The receiver is registered before any share starts, so a result broadcast cannot arrive
        // unheard.
        registerWxReceiver();
        initWxApi();
        readIntentExtras();
        addTextWatcher();
    }

    @Override
    protected void onDestroy() {
        // Safe to pair with onCreate because registerWxReceiver there always registers.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //领取分享积分
    public void initToolbar(){
        // Sends the current user's id so the server can record the share points;
        // RewardJifenHandler gets the reply.
        RequestParams params = new RequestParams();
        params.put("uid",String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/share", params, new RewardJifenHandler(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_onebutton, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.onebutton_item);
        shareItem.setTitle("分享");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.onebutton_item:
                // Text longer than 140 characters is cut to its first 100 plus "....": a
                // 150-character text becomes 104 characters.
                shareText = contentEdit.getText().toString().trim().length() > 140 ?
                        contentEdit.getText().toString().trim().substring(0, 100) + "...." :
                        contentEdit.getText().toString().trim();

                // For film "Up" and text "Great" the status starts "#Up#Great" followed by the
                // film link with the id.
                shareContent = "#" + filmTitle + "#" +
                        shareText + "http://films.example/mt/" +
                        "film/filmById?filmid=" + filmId;

                String longitude = null;
                String latitude = null;

                if (UserStateUtil.getInstace(this).getLocationTemp() != null) {
                    String location = UserStateUtil.getInstace(this).getLocationTemp();

                    // The stored location is "longitude,latitude"; without one both stay null and
                    // go out as null parameters in case 1.
                    String[] locLong = location.split(",");
                    longitude = locLong[0].toString();
                    latitude = locLong[1].toString();
                }

                switch (Integer.parseInt(weiboType)){
                    case 1:
                        // Weibo posting is skipped without error when no non-empty access token is
                        // stored.
                        if ((UserStateUtil.getInstace(MovieShareActivity.this).getUserInfo_weibo().getSINAACCESSTOKEN() != null) &&
                                !UserStateUtil.getInstace(MovieShareActivity.this).getUserInfo_weibo().getSINAACCESSTOKEN().equals("")) {
                            RequestParams params = new RequestParams();
                            params.put("access_token", UserStateUtil.getInstace(MovieShareActivity.this).getUserInfo_weibo().getSINAACCESSTOKEN());
                            params.put("status", shareContent);
                            params.put("longitude", longitude);
                            params.put("latitude", latitude);
                            params.put("url",picUrl);
                            SingletonHttpClient.getInstance(MovieShareActivity.this)
                                    .post("https://api.weibo.com/2/statuses/upload_url_text.json", params, new ShareSuccessHandler5(MovieShareActivity.this));
                        }
                        break;
                    case 2:
                        // Cases 2 and 4 differ only in the callback that receives the loaded
                        // poster Bitmap.
                        imageLoader.ajax(picUrl, Bitmap.class, new ShareThumbLoadCallback(this));
                        break;
                    case 4:
                        imageLoader.ajax(picUrl, Bitmap.class, new WishThumbLoadCallback(this));
                        break;
                    case 5:
                        // Sends the raw film title as the QQ title and the whole hashtag status as
                        // its summary.
                        shareToQq(filmTitle, shareContent, picUrl, "http://films.example/mt/" +
                                "film/filmById?filmid=" + filmId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
