/*
 * Collects free text for one of six submissions: a user report, feedback, or a report on a
 * comment, reply, group topic or invite. Each is posted to its own endpoint. onCreate binds the
 * views, then initFromIntent reads "type" and the target ids from the intent extras and sets the
 * hint, title and contact-field visibility. The submit menu item checks connectivity and non-empty
 * trimmed text, URL-encodes the text and hides the keyboard. It then dispatches on reportType to
 * one request method, each with its own response handler. The submitting flag guards against
 * duplicate sends, and onResume clears it.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

/**
 * 举报、意见反馈输入界面
 * <p/>
 * 区别type: 3-用户举报、4-意见反馈、5-评论举报、
 * 6-回复举报、7-讨论帖子举报、8-邀请举报
 */

public class SettingsInputActivity extends SwipeBackBaseActivity {

    private ActionBar actionBar;
    private EditTextWithEmoji inputEdit;// 内容输入框
    private EditTextWithEmoji contactEdit;// 联系方式输入框
    private String inputText; // 输入框内容
    private TextView contactLabel; // 联系方式标签
    /**
     * Stays 0 when no extras were passed; submitting then matches no case and sends nothing.
     */
    private int reportType; // 上个页面传过来的type
    private String titleText; // 标题
    private String content; // 反馈内容
    private String toUid; // 举报类型用到，被举报uid
    private String commentId;// 举报类型为5，评论的commentid
    private String replyId;// 举报类型为6，回复的replyid
    private String topicId;// 举报类型为7，帖子的topicid
    private String inviteId;// 举报类型为8，邀请的inviteid
    private InputMethodManager inputMethodManager; // 输入法服务

    // 自定义Loading
    private RelativeLayout layoutLoading;
    private LoadingView loadingView;

    // 类型
    private final int typeUser = 3;
    /**
     * Like typeUser, these are final fields with constant initializers, so they are constant
     * variables and can serve as switch case labels. Example: an extra type of 7 selects the
     * group-topic path in both switches.
     */
    private final int typeFeedback = 4;
    private final int typeComment = 5;
    private final int typeReply = 6;
    private final int typeGroupTopic = 7;
    private final int typeInvite = 8;

    /**
     * Set when a submit starts, and cleared on empty text, when offline and in onResume. Once a
     * request is sent or no type matches, only onResume in this class clears it.
     */
    boolean submitting = Boolean.FALSE;// 判断上一次请求是否已完成，避免重复提交

    private void initToolbar() {
        // initFromIntent reads actionBar to set the title, so this has to run first.
        actionBar = getSupportActionBar();
    }

    /**
     * Only feedback shows the contact label and field; every report type hides both.
     */
    private void setContactVisible(Boolean flag) {
        if (flag) {
            contactEdit.setVisibility(View.VISIBLE);
            contactLabel.setVisibility(View.VISIBLE);
        } else {
            contactEdit.setVisibility(View.GONE);
            contactLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the target uid, the reporter's id and the description, which the submit handler has
     * already encoded.
     */
    private void reportUser(String text) {
        RequestParams params = new RequestParams();
        params.put("touid", toUid);
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("des", text);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/report", params,
                new ReportSubmitHandler(this));
    }

    private void bindViews() {
        layoutLoading = (RelativeLayout) findViewById(R.id.layout_loading);
        inputEdit = (EditTextWithEmoji) findViewById(R.id.edit_input);
        contactLabel = (TextView) findViewById(R.id.tv_contact_label);
        contactEdit = (EditTextWithEmoji) findViewById(R.id.edit_contact);
    }

    private void sendFeedback(String text) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        // The app version is URL-encoded here, while msg arrives already encoded; source is the
        // channel value read from the app's meta-data.
        params.put("version", Utils.encodeURIComponent(Utils.getVersion(this)));
        params.put("source", Utils.getAppMetaData(this, "UMENG_CHANNEL"));
        params.put("msg", text);
        // A null or empty contact is sent as an empty contactway; otherwise it is encoded like the
        // message. The emoji text is fetched again for each check and for the value.
        if (contactEdit.getTextWithEmoji(this) == null || contactEdit.getTextWithEmoji(this).equals("")) {
            params.put("contactway", "");
        } else {
            params.put("contactway", Utils.encodeURIComponent(contactEdit.getTextWithEmoji(this)));
        }
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/userfeedback/add", params,
                new FeedbackSubmitHandler(this));
    }

    /**
     * Without extras nothing is set: reportType stays 0 and no hint or title is applied. Each
     * report type reads "touid" plus its own id key: "cid", "replyid", "gid" or "iid". Feedback
     * reads "content" instead and pre-fills the input when it is non-empty.
     */
    private void initFromIntent() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportType = bundle.getInt("type");
            switch (reportType) {
                case typeUser: // 用户举报
                    toUid = bundle.getString("touid");
                    inputEdit.setHint("请说明举报原因，若属实我们会及时处理");
                    titleText = "举报原因";
                    setContactVisible(Boolean.FALSE);
                    break;
                case typeFeedback: // 反馈意见
                    content = bundle.getString("content");
                    if (content == null || "".equals(content)) {
                        inputEdit.setHint("请告诉小秘书您遇到的具体问题或想反馈的意见，若被采纳有积分或奖品赠送哦");
                    } else {
                        inputEdit.setText(this, content);
                    }
                    titleText = "意见反馈";
                    setContactVisible(Boolean.TRUE);
                    break;
                case typeComment: // 举报评论
                    commentId = bundle.getString("cid");
                    toUid = bundle.getString("touid");
                    inputEdit.setHint("请说明举报原因，若属实我们会及时处理");
                    titleText = "举报原因";
                    setContactVisible(Boolean.FALSE);
                    break;
                case typeReply: // 举报回复
                    replyId = bundle.getString("replyid");
                    toUid = bundle.getString("touid");
                    inputEdit.setHint("请说明举报原因，若属实我们会及时处理");
                    titleText = "举报原因";
                    setContactVisible(Boolean.FALSE);
                    break;
                case typeGroupTopic: // 举报讨论组帖子
                    topicId = bundle.getString("gid");
                    toUid = bundle.getString("touid");
                    inputEdit.setHint("请说明举报原因，若属实我们会及时处理");
                    titleText = "举报原因";
                    setContactVisible(Boolean.FALSE);
                    break;
                case typeInvite: // 举报邀请
                    inviteId = bundle.getString("iid");
                    toUid = bundle.getString("touid");
                    inputEdit.setHint("请说明举报原因，若属实我们会及时处理");
                    titleText = "举报原因";
                    setContactVisible(Boolean.FALSE);
                    break;
                default:
                    break;
            }
            actionBar.setTitle(titleText);// 更新标题
        }
    }

    private void reportFilmComment(String text) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("des", text);
        params.put("touid", toUid);
        params.put("commentid", commentId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/contentreport/filmcomment/add", params,
                new ReportComplaintHandler(this));
    }

    /**
     * 提交后隐藏输入法
     */
    private void hideKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the input's
        // window token identifies the window.
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void reportReply(String text) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("des", text);
        params.put("touid", toUid);
        params.put("replyid", replyId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/contentreport/activityreply/add", params,
                new SettingsInputReportHandler(this));
    }

    /**
     * Creates and adds the loading view once, with no label text, and reuses it on later calls.
     */
    final void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            layoutLoading.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    private void reportGroupTopic(String text) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("des", text);
        params.put("topicid", topicId);
        params.put("touid", toUid);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/contentreport/grouptopic/add", params,
                new SettingsInputReportRetryHandler(this));
    }

    /**
     * Does nothing until showLoading has created the view.
     */
    final void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            layoutLoading.setVisibility(View.GONE);
        }
    }

    private void reportInvite(String text) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("des", text);
        params.put("inviteid", inviteId);
        params.put("touid", toUid);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/contentreport/invite/add", params,
                new SettingsInputReportSubmitHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_input);

        initToolbar(); // 设置标题
        bindViews();
        initFromIntent(); // 接收传来的值
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_input, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_submit:
                // The lock is taken before any check, so a second tap while it is set does
                // nothing.
                if (!submitting) {
                    // 锁定
                    submitting = true;
                    // Offline, the else branch releases the lock and sends nothing, without
                    // showing a message.
                    if (Utils.isConnecting(this)) {
                        // Trimmed before the empty check, so whitespace-only text counts as empty
                        // and is rejected with a toast. The break leaves the outer switch and the
                        // method returns true.
                        inputText = inputEdit.getTextWithEmoji(this).trim();
                        if (inputText == null || "".equals(inputText)) {
                            // 解开锁
                            submitting = false;
                            Toast.makeText(this, "写点儿什么吧", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Encoded once here, and each request method puts this encoded text in as
                        // its description or message.
                        String text = Utils.encodeURIComponent(inputText);
                        hideKeyboard();
                        switch (reportType) {
                            case typeUser: // 用户举报
                                reportUser(text);
                                break;
                            case typeFeedback: // 反馈意见
                                sendFeedback(text);
                                break;
                            case typeComment: // 举报评论
                                reportFilmComment(text);
                                break;
                            case typeReply: // 举报回复
                                reportReply(text);
                                break;
                            case typeGroupTopic: // 举报讨论组帖子
                                reportGroupTopic(text);
                                break;
                            case typeInvite: // 举报邀请
                                reportInvite(text);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // 解开锁
                        submitting = false;
                    }
                }
                break;
            default:
                // Other items go to the base class; the submit item always returns true, whether
                // or not anything was sent.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sets the submit item's title in code each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 设置提交按钮文字
        menu.findItem(R.id.action_submit).setTitle("提交");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Clears the lock on every resume, so submitting works again after the user returns to the
        // screen.
        submitting = false;
        super.onResume();
    }
}
