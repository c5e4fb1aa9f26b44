/*
 * Collects the details of a movie date invitation (title, time, cinema, gender choice, payment
 * choice, anonymous-discussion flag, remark and an optional voice recording) and hands them to
 * PublishCoinActivity as intent extras. onCreate binds the views, seeds the title from the
 * caller's film name and, when a user id is known, asks the server for the user's profile. Taps
 * set the string codes sex, payType and discussFlag, and updateSelection repaints the matching
 * radio group. Cinema and movie pickers report back through onActivityResult. The busy flag stops
 * a second picker or next-step screen from launching until onResume clears it. When the coin step
 * returns RESULT_OK, this screen posts a publish check, passes RESULT_OK to its own caller and
 * finishes.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;
import com.talvorix.thesocialmovie.view.RecordButton;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.voice.VoiceWaveform;

import java.io.IOException;

/**
 * 填写约会信息界面
 */
public class PublishActivity extends SwipeBackBaseActivity implements View.OnClickListener {
    private RelativeLayout anonymousLayout;
    private RelativeLayout sexTwoLayout;
    private RelativeLayout sexThreeLayout;
    /**
     * Toggled in onClick on each tap of the anonymous layout, always together with discussFlag and
     * the anonymous icon.
     */
    private boolean anonymous;
    private ImageView anonymousIcon;
    private ImageView sexOneIcon;
    private ImageView sexIconLeft;
    private ImageView sexIconRight;
    private TextView cinemaText;
    /**
     * Shows the chosen date-time text. validateAndPublish reads it as a string and passes it to
     * Utils.compareTime.
     */
    TextView dateTimeText;
    private TextView payOneLabel;
    private TextView payTwoLabel;
    private TextView payThreeLabel;
    private TextView sexOneLabel;
    private TextView sexTwoLabel;
    private TextView sexThreeLabel;
    private EditTextWithEmoji titleEdit;//约会标题
    private EditTextWithEmoji remarkEdit;//约会备注
    private ImageView payOneIcon;
    private ImageView payTwoIcon;
    private ImageView payThreeIcon;
    RelativeLayout waveformContainer;
    private LinearLayout voiceLayout;
    LinearLayout voicePanel;
    private TextView voicePlayText;
    private Animation showAnimation;
    Animation hideAnimation;//动画
    private VoiceWaveform waveform;
    //录音button
    RecordButton recordButton;
    ImageView voiceIcon;
    private ImageView movieSelectIcon;
    ImageView voiceToggle;
    ACache cache;
    //发送的参数
    private String filmId;//电影的id
    /**
     * Gender code sent as invate_sex: "0" for block_balance (updateSelection 1, the default), "1"
     * for the male layout (2), "2" for the female layout (3).
     */
    private String sex = "0";
    /**
     * Payment code sent as invate_goupiao: "2" for block_aa (updateSelection 4, the default), "1"
     * for block_male_icon (5), "3" for block_female (6), so the codes do not follow the on-screen
     * order.
     */
    private String payType = "2";
    private String discussFlag = "0";
    /**
     * Set before a picker or the next step is launched, so a quick second tap starts no second
     * activity. onResume resets it when this screen comes back to the front.
     */
    boolean busy = false;
    /**
     * Empty until a recording exists. validateAndPublish adds the voice extras only when it is
     * non-empty, and startPlayback uses it as the data source.
     */
    String voicePath = "";
    /**
     * -1 means no duration is known. It is forwarded together with voicePath.
     */
    int voiceDuration = -1;

    /**
     * Null until startPlayback runs. The play-text click checks for null, but the hide branch of
     * toggleVoicePanel calls stop without a check.
     */
    MediaPlayer player = null;

    /**
     * Repaints one of two three-way radio groups: values 1–3 choose among the gender options and
     * 4–6 among the payment options, and any other value does nothing. Each case gives the chosen
     * item the selected drawable and white text, and gives the other two the normal drawable and
     * grey (120,120,120) text. The gender cases also swap the left and right icons to match the
     * choice. Only visuals change, so callers must set sex or payType themselves.
     */
    private void updateSelection(int selection) {
        switch (selection) {
            case 1:
                sexOneIcon.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                sexOneLabel.setTextColor(Color.WHITE);

                sexTwoLayout.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexTwoLabel.setTextColor(Color.rgb(120, 120, 120));
                sexIconLeft.setBackgroundResource(R.drawable.publish_gender_select_img);

                sexThreeLayout.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexThreeLabel.setTextColor(Color.rgb(120, 120, 120));
                sexIconRight.setBackgroundResource(R.drawable.publish_gender_unselect_img);
                break;
            case 2:
                sexOneIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexOneLabel.setTextColor(Color.rgb(120, 120, 120));

                sexTwoLayout.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                sexTwoLabel.setTextColor(Color.WHITE);
                sexIconLeft.setBackgroundResource(R.drawable.publish_gender_male_img);

                sexThreeLayout.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexThreeLabel.setTextColor(Color.rgb(120, 120, 120));
                sexIconRight.setBackgroundResource(R.drawable.publish_gender_unselect_img);
                break;
            case 3:
                sexOneIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexOneLabel.setTextColor(Color.rgb(120, 120, 120));

                sexTwoLayout.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                sexTwoLabel.setTextColor(Color.rgb(120, 120, 120));
                sexIconLeft.setBackgroundResource(R.drawable.publish_gender_select_img);

                sexThreeLayout.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                sexThreeLabel.setTextColor(Color.WHITE);
                sexIconRight.setBackgroundResource(R.drawable.publish_gender_female_img);
                break;

            case 4:
                payOneIcon.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                payOneLabel.setTextColor(Color.WHITE);

                payTwoIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payTwoLabel.setTextColor(Color.rgb(120, 120, 120));

                payThreeIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payThreeLabel.setTextColor(Color.rgb(120, 120, 120));
                break;
            case 5:
                payOneIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payOneLabel.setTextColor(Color.rgb(120, 120, 120));

                payTwoIcon.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                payTwoLabel.setTextColor(Color.WHITE);

                payThreeIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payThreeLabel.setTextColor(Color.rgb(120, 120, 120));
                break;
            case 6:
                payOneIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payOneLabel.setTextColor(Color.rgb(120, 120, 120));

                payTwoIcon.setBackgroundResource(R.drawable.radio_btn_normal_bg);
                payTwoLabel.setTextColor(Color.rgb(120, 120, 120));

                payThreeIcon.setBackgroundResource(R.drawable.radio_btn_selected_bg);
                payThreeLabel.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Also fetches the ACache instance. The bundle argument is not read. Listeners are attached to
     * both panel animations here, before toggleVoicePanel can start either of them.
     */
    private void initAnimations(Bundle paramBundle) {
        this.cache = ACache.get(this);
        this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.publish_panel_animation_show);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new PublishAnimationListener2(this));
        this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.publish_panel_animation_hide);
        showAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new PublishAnimationListener3(this));
    }

    /**
     * 电影名称
     */
    private void readIntentExtras() {
        // With extras present, stores filmid and writes the film name wrapped in # marks into the
        // title, so "Up" becomes "#Up#". The cursor is then moved to the end of the text. This
        // needs titleEdit, so findViews must run first.
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            String str = localBundle.getString("filmname");
            filmId = localBundle.getString("filmid");
            this.titleEdit.setText("");
            this.titleEdit.setText(this, "#" + str + "#");
            this.titleEdit.setSelection(this.titleEdit.getText().toString().length());
        }
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle("发布");
    }

    /**
     * Binds every view field from publish_activity. Field names and layout ids do not match one to
     * one (payTwoLabel reads block_male_label, sexTwoLabel reads block_anonymous_label), so follow
     * the ids when the layout changes.
     */
    private void findViews() {
        this.anonymousLayout = ((RelativeLayout) findViewById(R.id.discuss_block_anonymous_layout));
        this.sexThreeLayout = ((RelativeLayout) findViewById(R.id.block_female_layout));
        this.sexTwoLayout = ((RelativeLayout) findViewById(R.id.block_male_layout));


        this.titleEdit = ((EditTextWithEmoji) findViewById(R.id.invate_title_edit));
        this.remarkEdit = ((EditTextWithEmoji) findViewById(R.id.invate_remark_edit));
        this.payOneLabel = ((TextView) findViewById(R.id.block_aa_label));
        this.payTwoLabel = ((TextView) findViewById(R.id.block_male_label));
        this.payThreeLabel = ((TextView) findViewById(R.id.block_female_label));
        this.cinemaText = ((TextView) findViewById(R.id.invite_place_text));
        this.dateTimeText = ((TextView) findViewById(R.id.invite_datetime_text));
        this.sexOneLabel = ((TextView) findViewById(R.id.block_balance_label));
        this.sexTwoLabel = ((TextView) findViewById(R.id.block_anonymous_label));
        this.sexThreeLabel = ((TextView) findViewById(R.id.block_balance_label2));
        this.sexIconLeft = ((ImageView) findViewById(R.id.block_male));
        this.sexIconRight = ((ImageView) findViewById(R.id.block_male2));
        this.movieSelectIcon = ((ImageView) findViewById(R.id.invite_title_select_icon));
        this.anonymousIcon = ((ImageView) findViewById(R.id.discuss_anonymous_icon));
        this.sexOneIcon = ((ImageView) findViewById(R.id.block_balance));
        this.payOneIcon = ((ImageView) findViewById(R.id.block_aa));
        this.payTwoIcon = ((ImageView) findViewById(R.id.block_male_icon));
        this.payThreeIcon = ((ImageView) findViewById(R.id.block_female));


        this.voiceLayout = ((LinearLayout) findViewById(R.id.waveform_container));
        this.voicePanel = ((LinearLayout) findViewById(R.id.voice_panel));
        this.voicePlayText = ((TextView) findViewById(R.id.txt_play_voice));
        this.voiceToggle = ((ImageView) findViewById(R.id.btn_show));
        this.voiceIcon = ((ImageView) findViewById(R.id.voice_status_icon));

        this.waveformContainer = ((RelativeLayout) findViewById(R.id.waveform_container2));
        this.recordButton = ((RecordButton) findViewById(R.id.btn_record_a_voice));
        this.waveform = ((VoiceWaveform) findViewById(R.id.voice_waveform));
        // The waveform surface is drawn above the window with a transparent pixel format, so the
        // views behind it show through.
        this.waveform.setZOrderOnTop(true);
        this.waveform.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.recordButton.setOnFinishedRecordListener(new VoiceRecordListener(this));
    }

    /**
     * @描述  发起
     */
    private void checkUserInfo() {
        // A user id of 0 means the profile is not loaded yet. In that case only a toast asks the
        // user to wait and no request is sent.
        if (UserStateUtil.getInstace(this).getUserInfo().getID() != 0) {
            requestUserShow();
            return;
        }
        Toast.makeText(this, "正在获取您的信息,请稍等", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends all clickable views to onClick. The last two lines paint the first gender label and
     * the first payment label white, which matches the starting codes sex "0" and payType "2".
     */
    private void bindListeners() {
        this.movieSelectIcon.setOnClickListener(this);
        this.sexOneIcon.setOnClickListener(this);
        this.anonymousLayout.setOnClickListener(this);
        this.sexThreeLayout.setOnClickListener(this);
        this.payOneIcon.setOnClickListener(this);
        this.payTwoIcon.setOnClickListener(this);
        this.payThreeIcon.setOnClickListener(this);
        this.sexTwoLayout.setOnClickListener(this);
        this.cinemaText.setOnClickListener(this);
        this.dateTimeText.setOnClickListener(this);
        this.voiceLayout.setOnClickListener(this);
        this.voicePlayText.setOnClickListener(this);
        this.voiceToggle.setOnClickListener(this);

        this.sexOneLabel.setTextColor(Color.WHITE);
        this.payOneLabel.setTextColor(Color.WHITE);
    }

    /**
     * Checks in order that the title is non-empty, the date-time is non-empty and accepted by
     * Utils.compareTime, and the cinema is non-empty. It shows a toast only for the first check
     * that fails. When all pass and nothing is in flight, it stops any playing voice and starts
     * PublishCoinActivity with request code 10000. Any exception thrown inside is caught and
     * dropped.
     */
    private void validateAndPublish() {
        try {
            String str = this.titleEdit.getText().toString();
            if ((str != null) && (!str.equals(""))) {
                str = this.dateTimeText.getText().toString();
                if ((str != null) && (!str.equals(""))) {
                    if (Utils.compareTime(this.dateTimeText.getText().toString())) {
                        str = this.cinemaText.getText().toString();
                        if ((str != null) && (!str.equals(""))) {
                            if (!this.busy) {
                                this.busy = true;

                                if ((this.player != null) && (this.player.isPlaying())) {
                                    this.player.stop();
                                }
                                Intent localIntent = new Intent(this, PublishCoinActivity.class);
                                localIntent.putExtra("invate_title", this.titleEdit.getText().toString().trim());
                                localIntent.putExtra("invate_datetime", this.dateTimeText.getText().toString().trim());
                                localIntent.putExtra("invate_address", this.cinemaText.getText().toString().trim());
                                localIntent.putExtra("invate_sex", this.sex);
                                localIntent.putExtra("invate_goupiao", this.payType);
                                localIntent.putExtra("invate_ksy", this.discussFlag);
                                localIntent.putExtra("invate_beizhu", this.remarkEdit.getText().toString().trim());
                                // filmId starts as the intent's filmid. Picking a cinema replaces
                                // it with that cinema's movieid in onActivityResult, so the last
                                // source written wins.
                                localIntent.putExtra("invate_cinemaid", this.filmId);
                                // Voice extras travel only with a recording. PublishCoinActivity
                                // reads a missing voiceduration as -1.
                                if (!this.voicePath.equals("")) {
                                    localIntent.putExtra("invitevoice", this.voicePath);
                                    localIntent.putExtra("voiceduration", this.voiceDuration);
                                }
                                startActivityForResult(localIntent, 10000);
                                this.busy = false;
                            }
                        } else {
                            Toast.makeText(this, "请选择约会电影院", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "约会时间不能小于当前时间或超过15天", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "约会时间不能为空哦", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "约会标题不能为空哦", Toast.LENGTH_SHORT).show();
            }
            return;
        } catch (Exception localException) {

        }
    }

    /**
     * @描述 请求当前用户信息
     */
    private void requestUserShow() {
        // Sends the current user's id as both uid and toviewid, so the profile requested is the
        // user's own. PublishFriendsUserHandler handles the reply.
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("toviewid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/newshow", params, new PublishFriendsUserHandler(this));
    }

    /**
     * @描述 播放录音
     */
    private void toggleVoicePanel() {
        // Uses the panel's visibility as the toggle state. When the panel is hidden, it starts
        // playback, shows the panel with the show animation and switches to the pressed toggle
        // image. When the panel is shown, it stops the player, restores the normal image and plays
        // the hide animation, without changing visibility here.
        if (!this.voicePanel.isShown()) {
            startPlayback();
            this.voicePanel.setVisibility(View.VISIBLE);
            this.voicePanel.startAnimation(this.showAnimation);
            this.voiceToggle.setBackgroundResource(R.drawable.btn_zhankai_pre);
        } else {
            this.player.stop();
            this.voiceToggle.setBackgroundResource(R.drawable.btn_zhankai_normal);
            this.voicePanel.startAnimation(this.hideAnimation);
        }
    }

    /**
     * Creates a new MediaPlayer on every call and loads voicePath synchronously with prepare.
     * Exceptions from loading are printed and execution still reaches start. The completion and
     * error listeners are attached after playback has started.
     */
    private void startPlayback() {
        this.player = new MediaPlayer();
        if (player.isPlaying()) {
            player.reset();
        }
        try {
            player.setDataSource(this.voicePath);
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
        player.setOnCompletionListener(new PublishPlayerCompletionListener(this));
        player.setOnErrorListener(new PublishPlayerErrorListener(this));
    }

    /**
     * @描述 选择时间
     */
    private void showDateTimePicker() {
        // Opens the date-time picker with no initial value. PublishDateSetListener receives the
        // chosen date and time.
        new DateTimePickDialogUtil(this, null).dateTimePicKDialog(false, new PublishDateSetListener(this));
    }

    /**
     * @描述 发布检查
     */
    public void initToolbar() {
        // Posts the current user's id to the publish-check endpoint, and PublishInviteCheckHandler
        // handles the reply. onActivityResult calls this after a successful publish, just before
        // finish.
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/publishcheck", params, new PublishInviteCheckHandler(this));
    }

    /**
     * @描述 返回结果
     * 1 选择电影院
     * 1300 选择电影
     * 10000 发布完成
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request 1 (cinema) stores the returned name as the place text
        // and its movieid as filmId. Request 1300 (movie) needs the custom result code 1300.
        // Request 10000 passes RESULT_OK on to this screen's caller. Any other result leaves all
        // fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if ((resultCode != -1) || (data == null)) {
                    break;
                }
                this.cinemaText.setText(data.getExtras().getString("movie"));
                this.filmId = data.getExtras().getString("movieid");
                return;
            case 1300:
                if (resultCode == 1300) {
                    // The title is cleared before it is read back, so the concatenation starts
                    // from "" and the new title is only the picked name in # marks. For example,
                    // "#Up#" becomes "#Cars#" after picking Cars.
                    this.titleEdit.setText("");
                    this.titleEdit.setText(this, this.titleEdit.getText().toString() + "#" + data.getExtras().getString("movie_name") + "#");
                    this.titleEdit.setSelection(this.titleEdit.getText().toString().length());
                    return;
                }
                break;
            case 10000:
                if (resultCode != -1) {
                    break;
                }
                setResult(-1);
                initToolbar();
                finish();
                break;
        }
    }

    /**
     * Radio branches set the code that is sent later, then repaint through updateSelection. Picker
     * branches check and set busy so a double tap opens only one screen. The waveform container
     * asks for confirmation before the recording is deleted, and the play text restarts an
     * existing player.
     */
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.block_balance:
                this.sex = "0";
                updateSelection(1);
                break;
            case R.id.block_aa:
                this.payType = "2";
                updateSelection(4);
                break;
            case R.id.block_male_icon:
                this.payType = "1";
                updateSelection(5);
                break;
            case R.id.block_female:
                this.payType = "3";
                updateSelection(6);
                break;
            // Each tap flips anonymous. When it becomes true, discussFlag is "1"; when it becomes
            // false, it is "0", as it starts.
            case R.id.discuss_block_anonymous_layout:
                if (this.anonymous) {
                    this.anonymous = false;
                    this.discussFlag = "0";
                    this.anonymousIcon.setBackgroundResource(R.drawable.publish_select_img);
                    break;
                }
                this.anonymous = true;
                this.discussFlag = "1";
                this.anonymousIcon.setBackgroundResource(R.drawable.publish_selected_img);
                break;
            case R.id.block_female_layout:
                this.sex = "2";
                updateSelection(3);
                break;
            case R.id.block_male_layout:
                this.sex = "1";
                updateSelection(2);
                break;
            // busy stays true until onResume runs on return, so further cinema or movie taps are
            // ignored meanwhile.
            case R.id.invite_place_text:
                if (!this.busy) {
                    this.busy = true;
                    startActivityForResult(new Intent(this, CinemaChooseActivity.class), 1);
                }
                break;
            case R.id.invite_datetime_text:
                showDateTimePicker();
                break;
            case R.id.invite_title_select_icon:
                if (!this.busy) {
                    this.busy = true;
                    Intent localIntent = new Intent(this, MovieSelectActivity.class);
                    localIntent.putExtra("from_activity", "PublishActivity");
                    startActivityForResult(localIntent, 1300);
                }
                break;
            case R.id.btn_show:
                toggleVoicePanel();
                break;
            case R.id.waveform_container:
                SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText("提示").setContentText("确定要删除这条语音留言吗?").setCancelText("取消").setConfirmText("确定")
                        .showCancelButton(true).
                        setCancelClickListener(new PublishDismissClickListener(this)).
                        setConfirmClickListener(new PublishDeleteClickListener(this)).show();
                break;
            case R.id.txt_play_voice:
                if (this.player != null) {
                    this.player.start();
                }
                break;
        }
    }

    /**
     * Order matters: findViews must come before readIntentExtras, which writes into titleEdit, and
     * before bindListeners, which uses the bound views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity);
        setupActionBar();
        findViews();
        readIntentExtras();
        initAnimations(savedInstanceState);
        checkUserInfo();
        bindListeners();
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_step_two_menu, menu);
        return true;
    }

    /**
     * Back is consumed by returning true and replaced by a discard-confirmation dialog, and the
     * dialog listeners decide what happens next. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText("提示").setContentText("确定要放弃发布约会吗?").
                    setCancelText("取消").
                    setConfirmText("确定").
                    showCancelButton(true).
                    setCancelClickListener(new PublishExitListener(this))
                    .setConfirmClickListener(new PublishExitConfirmListener(this)).show();

            return bool;
        }
        bool = super.onKeyDown(keyCode, event);
        return bool;
    }


    /**
     * The action_exit item, renamed as text in onPrepareOptionsMenu, logs an analytics event and
     * then runs validateAndPublish. Home shows the same discard dialog as Back, but with
     * PublishCancelListener for the cancel button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool = true;
        switch (item.getItemId()) {

            case R.id.action_exit:
                com.umeng.analytics.MobclickAgent.onEvent(this, "4_1_8ab_Dating_CreateDatingNext");
                validateAndPublish();
                break;
            case android.R.id.home:
                SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText("提示").setContentText("确定要放弃发布约会吗?").
                        setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                        .setCancelClickListener(new PublishCancelListener(this))
                        .setConfirmClickListener(new PublishExitConfirmListener(this)).show();
                break;
            default:
            bool = super.onOptionsItemSelected(item);
            break;
        }
        return bool;
    }


    /**
     * Removes the icon and sets a text title, so action_exit shows as a text button.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_exit);
        menuItem.setIcon(0);
        menuItem.setTitle("下一步");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clearing busy on every resume enables the pickers and the next step again once any launched
     * screen returns.
     */
    public void onResume() {
        this.busy = false;
        super.onResume();
    }
}
