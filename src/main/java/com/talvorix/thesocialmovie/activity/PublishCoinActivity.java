/*
 * Final step of publishing an invite: the user picks how many coins to spend (20 by default), and
 * the invite is posted to the publish endpoint. The post carries the values received as intent
 * extras, an optional voice file, and the user's stored city, location and area. onCreate fetches
 * the coin balance when a connection exists, and returning from PayCoinsActivity fetches it again.
 * The send item acts only while canPublish is true, and validateAndPublish checks the amount
 * against coinBalance before submitInvite posts. busy blocks a second submission or top-up launch
 * until onResume clears it.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import java.io.File;
import java.io.FileNotFoundException;

public class PublishCoinActivity extends SwipeBackBaseActivity {
    private EditText coinInput;
    private Button publishButton;
    private LoadingView loadingView;
    private RelativeLayout loadingContainer;
    TextView priceText;

    // invite
    private String inviteTitle;
    private String inviteDateTime;
    private String inviteAddress;
    private String inviteSex;
    private String invitePayType;
    private String inviteDiscuss;
    private String inviteRemark;
    private String inviteCinemaId;//该约会电影院id ，即移动端电影id：movieid
    String voicePath;
    private int voiceDuration;

    /**
     * Set by submitInvite and openPayCoins. Only onResume clears it here, so a second send tap
     * posts nothing until the activity resumes.
     */
    boolean busy = false;
    /**
     * Gate for the send menu item. It starts false, so sending is off until it is set.
     */
    Boolean canPublish = false;
    /**
     * Upper bound for the amount. Until it is set it is 0, so every amount fails the balance
     * check.
     */
    int coinBalance;

    private void initToolbar() {
        getSupportActionBar().setTitle("花费硬币");

    }

    private void findViews() {
        this.loadingContainer = ((RelativeLayout) findViewById(R.id.loading_container));
        this.coinInput = ((EditText) findViewById(R.id.input_coins));
        this.priceText = ((TextView) findViewById(R.id.text_my_money));
        this.publishButton = ((Button) findViewById(R.id.btn_submit));
    }

    private void setDefaultCoins() {
        this.coinInput.setText("20");
    }

    private void bindListeners() {
        this.publishButton.setOnClickListener(new PublishCoinClickListener(this));
    }

    private void readIntentExtras() {
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            this.inviteTitle = localBundle.getString("invate_title");
            this.inviteDateTime = localBundle.getString("invate_datetime");
            this.inviteAddress = localBundle.getString("invate_address");
            this.inviteSex = localBundle.getString("invate_sex");
            this.invitePayType = localBundle.getString("invate_goupiao");
            this.inviteDiscuss = localBundle.getString("invate_ksy");
            this.inviteRemark = localBundle.getString("invate_beizhu");
            this.inviteCinemaId = localBundle.getString("invate_cinemaid");
            this.voicePath = localBundle.getString("invitevoice");
            this.voiceDuration = localBundle.getInt("voiceduration", -1);
        }
    }

    private void loadCoinBalance() {
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/jifen", localRequestParams, new PublishCoinBalanceHandler(this));
    }

    /**
     * Request code 100 is what onActivityResult watches to reload the balance.
     */
    final void openPayCoins() {
        if (!this.busy) {
            this.busy = true;
            startActivityForResult(new Intent(this, PayCoinsActivity.class), 100);
        }
    }

    /**
     * Creates the LoadingView on first use and adds it to the container only once. hideLoading
     * does nothing if the view was never created.
     */
    final void showLoading() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this);
            this.loadingContainer.addView(this.loadingView);
        }
        this.loadingView.showState(1, null);
    }

    final void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.showState(0, null);
            this.loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * @描述 发布约会
     */
    private void validateAndPublish() {
        // With a balance of 50: "20" and "50" go on to submitInvite, "19" or an empty field get
        // the 20-coin minimum toast, and "51" gets the insufficient-balance toast. Without a
        // connection nothing happens and no toast is shown.
        String str = this.coinInput.getText().toString();
        if ((str != null) && (!"".equals(str))) {
            // Assumes the input is a decimal int. Other text or values outside int range are
            // reported as an insufficient balance.
            int i;
            try {
                i = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "您的硬币余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            if (i >= 20) {//至少需要20个硬币才能发布
                if (i <= this.coinBalance) {
                    if (Utils.isConnecting(this)) {
                        submitInvite();
                    }
                } else {
                    Toast.makeText(this, "您的硬币余额不足", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "至少需要20个硬币才能发布", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "至少需要20个硬币才能发布", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Free-text fields go through Utils.encodeURIComponent, and broadcastscope is fixed at "0".
     * The amount sent is the trimmed input, while validateAndPublish parsed the untrimmed text.
     */
    private void submitInvite() {
        if (!this.busy) {
            this.busy = true;
            RequestParams params = new RequestParams();
            params.put("invitetitle", Utils.encodeURIComponent(this.inviteTitle));
            params.put("invitecreateuid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
            params.put("invitetime", this.inviteDateTime);
            params.put("invitegender", this.inviteSex);
            params.put("invitepaytype", this.invitePayType);
            params.put("inviteplace", Utils.encodeURIComponent(this.inviteAddress));
            params.put("inviteplaceid", this.inviteCinemaId);
            params.put("invitedes", Utils.encodeURIComponent(this.inviteRemark));
            params.put("broadcastscope", "0");
            params.put("hasdiscuss", this.inviteDiscuss);
            params.put("inviteintegral", this.coinInput.getText().toString().trim());
            if ((this.voicePath != null) && (!this.voicePath.equals(""))) {
                File localFile = new File(this.voicePath);
                try {
                    params.put("invitevoice", localFile, "utf-8");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The -1 default and 0 are both skipped, so a duration is sent only when it is
            // positive.
            if ((this.voiceDuration != -1) && (this.voiceDuration > 0)) {
                params.put("voiceduration", this.voiceDuration);
            }
            params.put("cityid", UserStateUtil.getInstace(this).getCityID());
            String str = UserStateUtil.getInstace(this).getLocationTemp();
            if (str == null) {
                params.put("latitude", "");
                params.put("longitud", "");
            } else {
                // The stored location is split on a comma: the first part is sent as latitude and
                // the second as longitud, so "1.5,2.5" gives "1.5" and "2.5".
                String[] localLocation = str.split(",");
                params.put("latitude", localLocation[0]);
                params.put("longitud", localLocation[1]);
            }
            str = UserStateUtil.getInstace(this).getAreaTemp();
            // A missing or empty area falls back to a fixed city name, which is encoded the same
            // way.
            if ((str == null) || (str.equals("")))
                str = Utils.encodeURIComponent("北京市");
            else
                str = Utils.encodeURIComponent(str);
            params.put("publishads", str);
            SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/publishinvite", params, new PublishCoinResultHandler(this));
        }
    }

    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Any result for request 100, including a cancel, triggers a balance reload.
        if (paramInt1 == 100)
            loadCoinBalance();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.publish_coin_activity);
        initToolbar();
        findViews();
        // The default of 20 equals the minimum that validateAndPublish accepts.
        setDefaultCoins();
        bindListeners();
        readIntentExtras();
        if (Utils.isConnecting(this))
            loadCoinBalance();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_step_two_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool = true;
        switch (item.getItemId()) {
            case R.id.action_exit:
                if (this.canPublish) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "4_1_9Tab_Dating_CreateDatingSent");
                    validateAndPublish();
                }
                break;
            default:
                bool = super.onOptionsItemSelected(item);
        }
        return bool;
    }

    public boolean onPrepareOptionsMenu(Menu paramMenu) {
        MenuItem localMenuItem = paramMenu.findItem(R.id.action_exit);
        localMenuItem.setIcon(0);
        localMenuItem.setTitle("发布");
        return super.onPrepareOptionsMenu(paramMenu);
    }

    public void onResume() {
        this.busy = false;
        super.onResume();
    }
}
