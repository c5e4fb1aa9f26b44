/*
 * Shows a single film review with its likes and a paged list of replies, and lets the viewer like
 * it, reply, delete replies, edit their own review, copy its text and share it to Weibo, WeChat or
 * QQ. onCreate sets up the views, then reads the author "uid" and review "cid" from the intent. It
 * shows the cached JSON stored under "ReviewDetail" plus the cid, or a loading state when there is
 * none, and then asks the server for fresh data. Network replies go to separate handler classes,
 * which call back into methods here such as bindReview, hideLoading and showEmptyState. The fields
 * commentId, currentUserId, authorId, isOwnReview and replyList are shared state that most
 * requests read, so onCreate's setup order matters.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBar;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.SinaWeiboUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for swipe-to-refresh, view clicks, keys in the comment box, and the
 * reply list's load-more events, so each of those routes through the switch statements below.
 */
public class ReviewDetailActivity extends SwipeBackBaseActivity implements
        OnRefreshListener, OnClickListener, OnKeyListener,
        IXListViewListener {
    /**
     * Static, so a single Handler is shared by every instance of this screen for the life of the
     * process.
     */
    private static Handler sHandler;

    /**
     * Creates the Handler on the first call, binding it to the Looper of that calling thread, and
     * returns the same one after that; it is handed to SinaWeiboUtil for its callbacks.
     */
    public static Handler initToolbar() {
        if (sHandler == null) {
            sHandler = new Handler();
        }
        return sHandler;
    }

    // 帖子内容
    private String content;
    // 帖子用户名
    private String userName;
    // 帖子id号
    private String contentId;
    // 回复评论的id号
    String replyId;
    // 发表评论用户的id
    String replyToUserId;
    // 评论id
    String commentId;
    /**
     * Users who liked the review, shown through laudAdapter in the header grid; the list object is
     * shared with the adapter, so it must be changed in place and not replaced.
     */
    List<LaudObject> laudList = new ArrayList<LaudObject>();
    private IWXAPI wxApi; // 微信发送消息api
    com.tencent.connect.share.QQShare qqShare;
    com.talvorix.thesocialmovie.adapter.LaudAdapter laudAdapter;

    ImageView backIcon;
    private GridView gridView;
    XListView replyListView = null;
    com.talvorix.thesocialmovie.adapter.ReviewReplyAdapter replyAdapter = null;
    /**
     * Backing list of replyAdapter; its size also serves as the paging offset in loadMoreReplies,
     * so it must hold exactly the replies loaded so far.
     */
    List<ReviewReplyObject> replyList = new ArrayList<ReviewReplyObject>();

    RelativeLayout loadingContainer;
    SwipeRefreshLayout refreshLayout;
    Animation rotateAnimation;
    public RelativeLayout stateContainer;
    public LoadingView loadingView;
    private ImageView expandIcon;
    private ImageView writeReviewIcon;
    private ImageView headerIcon;
    ImageView laudIcon;
    ImageView emptyReplyHint;
    private TextView timeView;
    TextView sendButton;
    private TextView commentCountTitle;
    TextView laudCountView;
    private ActionBar actionBar;

    // 主体布局
    private RelativeLayout contentLayout3;
    private RelativeLayout expandLayout;

    private ImageView emptyImage;
    private SimpleDraweeView avatar;
    EditTextWithEmoji commentInput;
    private TextViewWithEmoji contentView;
    private TextViewWithEmoji userNameView;

    private InputMethodManager inputMethodManager;
    Animation laudAnimation;
    UserInfoWeibo weiboUserInfo;
    private ReviewDetailWxReceiver wxReceiver;
    private IntentFilter wxFilter;

    private String filmId;
    private String filmTitle;
    private String filmName;

    private String authorId;
    /**
     * Stays "0" until refreshUserState finds a logged-in user, so requests made while logged out
     * send uid "0".
     */
    private String currentUserId = "0";
    private Bitmap thumbnail = null;
    ACache cache;
    // 是否是动态的作者
    private boolean isOwnReview = Boolean.FALSE;
    private boolean isLaud = Boolean.FALSE;
    /**
     * Bitmap cache handed to PicUtil.setImage so that the like icons and header icons can be
     * reused across calls.
     */
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    Animation animation = null;
    Boolean expanded = Boolean.FALSE;

    private int userType;
    /**
     * Local like count, changed optimistically on each tap before the server answers.
     */
    int laudCount;

    private int replyPage = 1;

    // 表情及字体控制
    ScrollView emojiScrollView;
    private CustomListView fontListView;
    private com.talvorix.thesocialmovie.adapter.StringArrayAdapter fontAdapter;

    /**
     * Sends a like toggle for the current review; onClick passes 1 to add a like and -1 to remove
     * it, and ReviewDetailRefreshHandler handles the response.
     */
    private void sendLaud(int flag) {
        RequestParams params = new RequestParams();
        params.put("uid", currentUserId);
        params.put("cid", commentId);
        params.put("flag", flag);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/comment/laud/add", params,
                new ReviewDetailRefreshHandler(this));
    }

    /**
     * The Tencent instance is created lazily and kept in MainActivity's static field, so later
     * shares from any screen reuse it.
     */
    private void shareToQq(String name,String description, String imgUrl, String targetUrl) {
        if (MainActivity.tencentAuth == null) {
            MainActivity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        qqShare = new com.tencent.connect.share.QQShare(ReviewDetailActivity.this, MainActivity.tencentAuth.getQQToken());
        final Bundle params = new Bundle();
        // Type 1 is passed as the share request kind, with title, summary, link and a single image
        // URL packed into the same Bundle.
        params.putInt("req_type", 1);// 设置分享的类型
        params.putString("title", name);// 设置分享的标题
        params.putString("summary", description);// 设置分享的摘要
        if (replyPage != 6) {
            params.putString("targetUrl", targetUrl);// 设置分享的链接
        }
        ArrayList<String> imageUrl = new ArrayList<String>();
        imageUrl.add(imgUrl);
        params.putStringArrayList("imageUrl", imageUrl);
        // The share request runs on a worker thread through runShareTask, not on the UI thread.
        runShareTask(params);
    }

    /**
     * Inserts at the caret position instead of appending, so a chosen font tag lands where the
     * user is typing.
     */
    final void updateCommentShareFont(String text) {
        int index = commentInput.getSelectionStart();
        Editable edit = commentInput.getText();
        edit.insert(index, text);
    }

    // 绑定第三方账号
    final void bindAccount(String id, String nickname, int type) {
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(this).getUserInfo().getID());
        params.put("type", "" + type);
        params.put("isbind", "1");
        switch (type) {
            case 1:
                params.put("sinaid", id);
                params.put("sinanickname", Utils.encodeURIComponent(nickname));
                break;
            case 2:
                params.put("qqid", id);
                params.put("qqnickname", Utils.encodeURIComponent(nickname));
                break;
            default:
                break;
        }

        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/userbind", params,
                new BindAccountResponseHandler(this, type));
    }

    /**
     * Each call starts a new thread that runs ShareRunnable2 with this activity and the prepared
     * Bundle.
     */
    private void runShareTask(final Bundle params) {
        new Thread(new ShareRunnable2(this, this, params)).start();
    }

    /**
     * fillAfter keeps the icon at its final angle, so after expanding it stays rotated by 90
     * degrees until the reverse animation runs. The only shown caller passes the animation field
     * itself, so the animation being started is the one configured here.
     */
    private void animateView(Animation rotateAnimation2, ImageView imgLaudIcon) {
        rotateAnimation2.setDuration(200);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setAnimationListener(new PanelAnimationListener2(this));
        imgLaudIcon.startAnimation(animation);
    }

    /**
     * Fills the header from a loaded review. authorId is set first and refreshUserState then runs,
     * so the own-review check compares against the author in the data and not only the intent
     * extra. For example, 3 replies give the title "评论（3）". A date that countDateString cannot
     * convert is shown as the raw time value. A non-empty text also rebuilds the thumbnail that
     * WeChat shares need. A remark name takes priority over the user name, a count of 0 shows "赞"
     * instead of a number, and ISLAUD equal to 1 means the viewer already liked the review.
     */
    final void bindReview(ReviewMovieObject review, int replycount) {

        authorId = review.getUID() + "";
        userType = review.getUSERTYPE();
        replyAdapter.setOwnerId(review.getUID());
        refreshUserState();

        if (isOwnReview) {
            actionBar.setTitle("我的影评");
            writeReviewIcon.setVisibility(View.VISIBLE);
        } else {
            if (review.getSEX().equals("男")) {
                actionBar.setTitle("他的影评");
            } else {

                actionBar.setTitle("她的影评");
            }

        }

        filmId = review.getFILMID() + "";
        filmTitle = review.getFILMNAME();
        filmName = review.getFILMNAME();
        commentCountTitle.setText("评论" + "（" + replycount + "）");
        contentId = review.getCONTENTID() + "";
        content = review.getCONTENT();
        contentView.setText(this, content);
        String contentTime = review.getCONTENTTIME() + "";
        try {
            contentTime = Utils.countDateString(contentTime, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeView.setText(contentTime);
        Linkify.addLinks(contentView, Linkify.WEB_URLS);

        if (content != null && !content.equals("")) {
            thumbnail = Utils.getNewBitMap(content, 10, 200, 200);
        }

        // 设置头像
        avatar.setImageURI(Uri.parse(review.getHEADPIC()));

        // 设置别名
        userName = review.getREMARKNAME();
        if (userName == null || "".equals(userName)) {
            userName = review.getUSERNAME();
        }
        userNameView.setText(this, userName);

        laudCount = review.getLAUDCOUNT();
        if (laudCount != 0) {
            laudCountView.setText("" + laudCount);
        } else {
            laudCountView.setText("赞");
        }
        if (review.getISLAUD() != 1) {
            laudIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                    R.drawable.like_icon));
            isLaud = Boolean.FALSE;
        } else {
            laudIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                    R.drawable.liked_icon));
            isLaud = Boolean.TRUE;
        }
    }

    /**
     * Sends the delete request for one reply; it is reached after confirmDeleteReply's dialog is
     * confirmed, and PostCommentWithProgressHandler handles the response.
     */
    final void deleteReply(String uid, String replyid) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("replyid", replyid);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/comment/reply/delete",
                params, new PostCommentWithProgressHandler(this));
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ReviewDetailMessageHandler(this);

    /**
     * Posts a reply to this review. rid and touserid name the reply being answered; a tap on the
     * review text sets both to "0", which targets the review itself. The text is URI-encoded so
     * that emoji markup and punctuation survive the form post.
     */
    private void postReply(String strContent) {

        RequestParams params = new RequestParams();
        params.put("cid", commentId);
        params.put("content", Utils.encodeURIComponent(strContent));
        params.put("fromuserid", currentUserId);
        params.put("rid", replyId);
        params.put("touserid", replyToUserId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/comment/reply/add", params,
                new PostCommentResponseHandler2(this));

    }

    /**
     * 分享影评
     *
     * @param type 0：新浪微博;2：微信朋友圈;3：微信好友;4：QQ好友
     */
    private void shareReview(int type) {
        // The location is kept as a "longitude,latitude" string and is split at the comma; with no
        // saved location both stay null and are sent that way.
        String SINALongitude = null;
        String SINALatitude = null;
        if (UserStateUtil.getInstace(this).getLocationTemp() != null) {
            String[] mLonlatArray = UserStateUtil.getInstace(this)
                    .getLocationTemp().split(",");
            SINALongitude = mLonlatArray[0].toString();
            SINALatitude = mLonlatArray[1].toString();
        }

        // Without loaded review text nothing can be shared, so this returns before building any
        // message.
        if (content == null) {
            return;
        }
        String filmNameTemp;
        String shareContent;
        // 如果超过80个字就截取前80个字，没有就为原有字数
        if (content.length() > 80) {
            shareContent = content.substring(0, 80);
        } else {
            shareContent = content;
        }
        // 如果超过11个字就截取前11字，没有就为原有字数
        if (content.length() > 11) {
            filmNameTemp = content.substring(0, 11);
        } else {
            filmNameTemp = content;
        }
        String sinaWeiboShareContent;
        String wechatContent;
        String qqContent;
        String sinaContent;
        // 作者分享
        if (UserStateUtil.getInstace(this).getUserInfo() != null
                && UserStateUtil.getInstace(this).getUserInfo().getID() == Integer.parseInt(authorId)) {
            sinaWeiboShareContent = " 我在#影迷社区#对《" + filmName + "》的影评："
                    + shareContent + "http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
            wechatContent = " 刚刷完了《" + filmName + "》:" + filmNameTemp + ",同想看的请点赞。";
            qqContent = " 我在#影迷社区#对《" + filmName + "》的影评："
                    + shareContent + "http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
            sinaContent = " 我在#影迷社区#对《" + filmName + "》的影评："
                    + shareContent + "http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
        } else {
            sinaWeiboShareContent = " 万万没想到@" + userName + " 也在看《"
                    + filmName + "》,并且评价说:" + shareContent + "http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
            wechatContent = " \tduang！@" + userName + " 对《" + filmName
                    + "》的评论简直加了特效！http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
            qqContent = " 万万没想到@" + userName + " 也在看《"
                    + filmName + "》,并且评价说:" + shareContent + "@影迷社区http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
            sinaContent = " 万万没想到@" + userName + " 也在看《"
                    + filmName + "》,并且评价说:" + shareContent + "@影迷社区http://share.app.example/mt/film/comment/filmcommentById?commentid=" + contentId;
        }
        if (type == 0) {
            // Without a stored Weibo token the user is sent to authorize instead, and nothing is
            // posted on this call.
            if (UserStateUtil.getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN() == null
                    || UserStateUtil.getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN().equals("")) {
                authSinaWeibo();
            } else {
                RequestParams params = new RequestParams();
                params.put("access_token", UserStateUtil.getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN());
                params.put("status", sinaWeiboShareContent);
                params.put("longitude", SINALongitude);
                params.put("latitude", SINALatitude);
                // When the share image file is missing, the exception is only logged and the
                // status is uploaded without the "pic" part.
                try {
                    params.put(
                            "pic",
                            new File(Constants.IMAGE_PATH + "share_img.png"),
                            "image/png");
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }
                SingletonHttpClient.getInstance(this).post(this,
                        "https://upload.api.weibo.com/2/statuses/upload.json", params,
                        new ShareResponseHandler5(this));
            }
        }

        // 向微信朋友圈分享
        if (type == 2 && thumbnail != null
                && !thumbnail.isRecycled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://share.app.example/mt/film/comment/filmcommentById?commentid="
                    + contentId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = wechatContent;
            msg.description = "";
            msg.setThumbImage(PicUtil.compressImage(thumbnail));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the type prefix followed by the current time in milliseconds,
            // so each request gets a fresh id.
            req.transaction = buildTransactionId("img");
            req.message = msg;
            // Timeline posts to the WeChat Moments feed, and the Session scene below sends to a
            // single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }

        // 向微信好友分享
        if (type == 3 && thumbnail != null
                && !thumbnail.isRecycled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://share.app.example/mt/film/comment/filmcommentById?commentid="
                    + contentId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = wechatContent;
            msg.description = "";
            msg.setThumbImage(PicUtil.compressImage(thumbnail));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
        // 向QQ好友分享
        if (type == 4) {
            // The same text is passed as both title and summary, together with a fixed share image
            // and the review link.
            shareToQq(qqContent, qqContent, "http://www.app.example/app_share_img.png",
                    "http://share.app.example/mt/film/comment/filmcommentById?commentid="
                            + contentId);
        }
    }

    /**
     * A null type gives only the millisecond timestamp; otherwise the type is the prefix, for
     * example "webpage" followed by the milliseconds.
     */
    private String buildTransactionId(String type) {
        String name;
        if (type == null) {
            name = String.valueOf(System.currentTimeMillis());
        } else {
            name = type + System.currentTimeMillis();
        }
        return name;
    }

    /**
     * 授权第三方绑定时，需要重写onActivityResult()方法
     *
     * @param requestCode：请求码，用於确定是哪个请求返回的结果
     * @param resultCode：结果码，用於确定是哪个结果返回
     * @param data：附加数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检测发表的回调函数
        if (requestCode == 0 && resultCode == -1) {
            refreshReview();
        }

        switch (requestCode) {
            // SSO授权，必须调用此方法
            case 32973:

                // The result is passed to the Weibo helper only on success; cancelled or failed
                // results are dropped.
                if (resultCode == -1) {
                    SinaWeiboUtil.getInstance(this, initToolbar())
                            .authCallBack(requestCode, resultCode, data);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Sets up the Weibo helper only when a token is already saved in preferences; an empty string
     * means the user has not authorized yet.
     */
    final void initSinaWeibo8() {
        if (!TextUtils.isEmpty(WeiboPreferenceUtil.getInstance(this)
                .getString(Constants.PREF_SINA_ACCESS_TOKEN, ""))) {
            // 初始化新浪微博
            SinaWeiboUtil.getInstance(this, initToolbar())
                    .initSinaWeibo(new WeiboAuthListener4(this));
        }
    }

    /**
     * Copies the fetched Weibo id and name into the stored user, writing the name to both the
     * nickname and name fields. It saves to the database first and then to the user-state store,
     * so both hold the same record. It does nothing when no Weibo info has been fetched or no user
     * is stored.
     */
    final void saveSinaUserInfo() {
        if (weiboUserInfo == null) {
            return;
        }

        UserObject userInfoWeibo = UserStateUtil.getInstace(this)
                .getUserInfo_weibo();
        if (userInfoWeibo != null) {
            userInfoWeibo.setSINAID(weiboUserInfo.getId() + "");
            userInfoWeibo.setSINANICKNAME(weiboUserInfo.getName());
            userInfoWeibo.setSINANAME(weiboUserInfo.getName());

            DBUtil.getInstace(this).updateUserById(userInfoWeibo.getID(),
                    userInfoWeibo);
            // 保存用户微博信息
            UserStateUtil.getInstace(this).saveUserInfo_weibo(userInfoWeibo);
        }
    }

    /**
     * Starts Weibo authorization; WeiboResultListener3 receives the outcome.
     */
    private void authSinaWeibo() {
        SinaWeiboUtil.getInstance(this, initToolbar()).auth(
                new WeiboResultListener3(this));
    }

    /**
     * Hides the refresh container and the main content and shows the crying placeholder in their
     * place.
     */
    final void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.GONE);
        emptyImage.setBackgroundResource(R.drawable.favorite_cry);
        emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Focus is requested before the keyboard toggle, so the keyboard that appears types into the
     * comment box.
     */
    final void showKeyboard() {
        commentInput.requestFocus();
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(
                commentInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hands the uid and user type to the shared helper that opens a profile screen.
     */
    public void goToUserInfo(String uid, int userType) {
        Utils.goToUserInfoActivity(this, userType, uid);
    }

    /**
     * Asks for confirmation first; DeleteCommentConfirmListener receives the uid and reply id and
     * performs the deletion.
     */
    public void confirmDeleteReply(final String uid, final String rid) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示").setContentText("你真的真的真的要删除嘛!!!")
                .setCancelText("取消").setConfirmText("删除").showCancelButton(true)
                .setCancelClickListener(new DismissDialogListener5(this))
                .setConfirmClickListener(new DeleteCommentConfirmListener(this, uid, rid))
                .show();
    }

    /**
     * The LoadingView is created and added on the first call only, and later calls reuse it. State
     * 1 shows the loading animation.
     */
    public void showLoading() {
        stateContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            stateContainer.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    /**
     * Requests the Weibo profile for a uid and token; WeiboUserInfoHandler10 handles the result,
     * which saveSinaUserInfo can then store.
     */
    public void fetchWeiboUser(String accessToken, String uid) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        SingletonHttpClient.getInstance(this).get(
                "https://api.weibo.com/2/users/show.json", params,
                new WeiboUserInfoHandler10(this));
    }

    /**
     * Does nothing if showLoading never ran, because then no LoadingView exists to hide.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            stateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the review and its first replies. It sends nothing when offline and shows no message
     * in that case, so the cached view stays as it is.
     */
    final void refreshReview() {
        if (Utils.isConnecting(this)) {
            RequestParams params = new RequestParams();
            params.put("uid", currentUserId);
            params.put("cid", commentId);

            SingletonHttpClient.getInstance(this).post(
                    "http://203.0.113.10:8080/mt/film/comment/show", params,
                    new ReviewDetailLoadHandler(this));
        }
    }

    /**
     * Offset paging: start is the number of replies already loaded and rows is 15, so after 15
     * loaded replies the next request asks from offset 15.
     */
    private void loadMoreReplies() {
        RequestParams params = new RequestParams();
        params.put("uid", currentUserId);
        params.put("cid", commentId);
        params.put("start", replyList.size());
        params.put("rows", "15");

        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/comment/reply/list",
                params, new ReviewReplyLoadHandler(this));
    }

    /**
     * Does nothing while logged out. authorId must already be set, from the intent or from
     * bindReview, or the comparison fails. The adapter is refreshed so that per-reply controls
     * that depend on the viewer are redrawn.
     */
    private void refreshUserState() {
        if (UserStateUtil.getInstace(this).getUserInfo() != null) {
            currentUserId = String
                    .valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
            if (authorId.equals(currentUserId)) {
                isOwnReview = Boolean.TRUE;
            }

            if (replyAdapter != null) {
                replyAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Looks up every view. The header layout is inflated and added to the reply list here, before
     * initData sets the list's adapter, and header views such as the avatar and like icon are
     * found inside that header, not in the activity layout.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.refresh_color_1),
                getResources().getColor(R.color.refresh_color_2),
                getResources().getColor(R.color.refresh_color_3),
                getResources().getColor(R.color.refresh_color_4));
        refreshLayout.setOnRefreshListener(this);

        stateContainer = (RelativeLayout) findViewById(R.id.state_container);
        replyListView = (XListView) findViewById(R.id.list);
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        sendButton = (TextView) findViewById(R.id.send);
        commentInput = (EditTextWithEmoji) findViewById(R.id.comment);
        backIcon = (ImageView) findViewById(R.id.goback);
        emptyImage = (ImageView) findViewById(R.id.empty);

        contentLayout3 = (RelativeLayout) findViewById(R.id.contentLayout3);

        expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
        expandIcon = (ImageView) findViewById(R.id.expand_icon);

        emojiScrollView = (ScrollView) findViewById(R.id.emoji_scrollview);
        fontListView = (CustomListView) findViewById(R.id.font_list);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headViewList = inflater.inflate(R.layout.header_review_detail,
                null);

        replyListView.addHeaderView(headViewList);

        // 初始化headerview
        gridView = (GridView) headViewList.findViewById(R.id.grid_view);
        avatar = (SimpleDraweeView) headViewList.findViewById(R.id.avatar);
        writeReviewIcon = (ImageView) headViewList
                .findViewById(R.id.writeReviewIcon);
        laudIcon = (ImageView) headViewList.findViewById(R.id.laud_icon);
        headerIcon = (ImageView) headViewList.findViewById(R.id.header_icon);
        commentCountTitle = (TextView) headViewList
                .findViewById(R.id.comment_count_title);
        timeView = (TextView) headViewList.findViewById(R.id.time);
        userNameView = (TextViewWithEmoji) headViewList.findViewById(R.id.name);
        contentView = (TextViewWithEmoji) headViewList.findViewById(R.id.content);
        laudCountView = (TextView) headViewList.findViewById(R.id.laud_count);
        emptyReplyHint = (ImageView) headViewList.findViewById(R.id.empty_hint);

        headerIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                R.drawable.title_icon_comment));
        writeReviewIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                R.drawable.default_edit_icon));

    }

    /**
     * Needs initViews and initActionBar to have run first, because it sets the action bar title,
     * shows writeReviewIcon and attaches adapters to gridView and replyListView. The "uid" and
     * "cid" intent extras are read here and drive every later request.
     */
    private void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        cache = ACache.get(this);
        authorId = getIntent().getExtras().getString("uid");
        commentId = getIntent().getExtras().getString("cid");

        refreshUserState();

        if (isOwnReview) {
            actionBar.setTitle("我的影评");
            writeReviewIcon.setVisibility(View.VISIBLE);
        }

        laudAdapter = new com.talvorix.thesocialmovie.adapter.LaudAdapter(this, laudList, 0);
        gridView.setAdapter(laudAdapter);

        replyAdapter = new com.talvorix.thesocialmovie.adapter.ReviewReplyAdapter(this,
                replyList);
        replyListView.setAdapter(replyAdapter);

        laudAnimation = AnimationUtils.loadAnimation(this, R.anim.laud);
        // The like animation's listener is attached once here; onClick only starts the animation.
        laudAnimation.setAnimationListener(new ImageAnimationListener(this));
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);

        // 初始化表情及字体点击
        fontAdapter = new com.talvorix.thesocialmovie.adapter.StringArrayAdapter(this,
                Constants.fontList);
        // Sets up the font picker list from Constants.fontList, with 10-pixel dividers both ways;
        // a tapped entry is handled by FontSelectListener2.
        fontListView.setDividerHeight(10);
        fontListView.setDividerWidth(10);
        fontListView.setAdapter(fontAdapter);
        fontListView.setOnItemClickListener(new FontSelectListener2(this));
    }

    /**
     * Shows the cached copy at once when it parses and has a reply list. An empty reply list shows
     * the empty-reply hint, and a non-empty one replaces replyList in place. If there is no usable
     * cache, the loading state is shown until the network reply arrives.
     */
    private void loadCachedReviews() {
        String value = cache.getAsString("ReviewDetail" + commentId);
        ReviewReplyObjectList jInfo = JsonUtils.fromJson(value,
                ReviewReplyObjectList.class);
        // 优先加载缓存信息
        if (jInfo != null && jInfo.getReplys() != null) {

            int replycount = jInfo.getReplyscount();

            bindReview(jInfo.getComment(), replycount);

            List<ReviewReplyObject> list = jInfo.getReplys();
            if (list != null) {
                replyList.clear();
                if (list.size() == 0) {
                    emptyReplyHint.setVisibility(View.VISIBLE);
                } else {
                    replyList.addAll(list);
                    emptyReplyHint.setVisibility(View.GONE);
                }
                replyAdapter.notifyDataSetChanged();

            }
        } else {
            // 缓存不存在时显示加载中
            showLoading();
        }
    }

    /**
     * Pull-to-load is enabled on the reply list but its own pull-to-refresh is disabled, because
     * SwipeRefreshLayout drives refreshing. The edit icon gets a click listener only if
     * isOwnReview is already true when this runs.
     */
    private void bindListeners() {
        contentView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        laudIcon.setOnClickListener(this);
        laudCountView.setOnClickListener(this);

        avatar.setOnClickListener(this);
        commentInput.setOnKeyListener(this);
        commentInput.setOnClickListener(this);

        expandIcon.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        replyListView.setXListViewListener(this);
        replyListView.setPullLoadEnable(true);
        replyListView.setPullRefreshEnable(false);
        replyListView.setOnItemClickListener(new ReplyItemClickListener2(this));

        gridView.setOnItemClickListener(new LaudItemClickListener(this));

        commentInput.setOnFocusChangeListener(new CommentFocusListener(this));

        if (isOwnReview) {
            writeReviewIcon.setOnClickListener(this);
        }

        // 复制评论文本到剪切板
        contentView.setOnCreateContextMenuListener(new CopyContextMenuListener2(this));

    }

    /**
     * The order is fixed: the action bar and views must exist before initData, the cache is shown
     * before the network request, and listeners are attached last, once own-review status may be
     * known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        initActionBar();
        initViews();
        initData();
        loadCachedReviews();
        refreshReview();
        registerWxReceiver();
        bindListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each share menu item maps to a shareReview type: 3 for a WeChat friend, 2 for the WeChat
        // timeline, 0 for Weibo and 4 for QQ. Other items go to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.wx_share_topic:
                shareReview(3);
                break;
            case R.id.wx_share_topic_timeline:
                shareReview(2);
                break;
            case R.id.sina_share_topic:
                shareReview(0);
                break;
            case R.id.qq_share_feed:
                shareReview(4);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到用户详情页
            case R.id.avatar:
                goToUserInfo(authorId, userType);
                break;
            // 点击输入框时隐藏字体面板
            case R.id.comment:
                // Tapping the input hides the emoji and font panel and marks it as collapsed.
                emojiScrollView.setVisibility(View.GONE);
                expanded = Boolean.FALSE;
                break;
            // 字体、颜色按钮
            case R.id.expand_icon:
            case R.id.expand_layout:
                // Rotates the expand arrow around its center, from 0 to 90 degrees when collapsed
                // and back from 90 to 0 when expanded.
                if (!expanded) {
                    animation = new RotateAnimation(0, 90,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    animation = new RotateAnimation(90, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                animateView(animation, expandIcon);
                break;
            // 发布回复
            case R.id.send:
                // Blank text after trimming only shows a hint toast; otherwise the reply is posted
                // and the keyboard is hidden.
                String strContent = commentInput.getTextWithEmoji(this).trim();
                if (strContent == null || "".equals(strContent)) {
                    Toast.makeText(this, "请写点儿什么吧", Toast.LENGTH_SHORT).show();
                } else {
                    postReply(strContent);
                    hideKeyboard();
                }
                break;
            // 回复影评
            case R.id.content:
                com.umeng.analytics.MobclickAgent.onEvent(this, "100018");
                // A tap on the review body makes the next reply target the review itself: both ids
                // are set to "0" and the hint is reset.
                replyToUserId = "0";
                replyId = "0";
                commentInput.setHint("发表你的评论");
                showKeyboard();
                break;
            case R.id.writeReviewIcon:
                // Guarded against double taps. The editor starts with request code 0, which
                // onActivityResult checks for before reloading the review.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(ReviewDetailActivity.this, WriteReviewActivity.class);
                    intent.putExtra("filmid", filmId);
                    intent.putExtra("title", filmTitle);
                    intent.putExtra("cid", commentId);
                    intent.putExtra("sex", UserStateUtil.getInstace(ReviewDetailActivity.this).getUserInfo().getSEX());
                    intent.putExtra("uid",
                            "" + UserStateUtil.getInstace(ReviewDetailActivity.this).getUserInfo().getID());
                    intent.putExtra("msg", "");
                    intent.putExtra("isUser", true);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.laud_icon:
            case R.id.laud_count: {
                // Optimistic toggle. Unliking lowers the count and redraws the icon and label at
                // once; for example, 1 becomes 0 and the label shows "赞". Liking only raises the
                // counter and plays the animation here. The request is sent either way, and the
                // flag is flipped afterwards.
                if (!Utils.isFastDoubleClick()) {
                    if (isLaud) {
                        laudCount--;
                        laudIcon.setImageBitmap(PicUtil.setImage(this,
                                bitmapCache, R.drawable.like_icon));
                        if (laudCount != 0) {
                            laudCountView.setText(laudCount + "");
                        } else {
                            laudCountView.setText("赞");
                        }
                        sendLaud(-1);
                    } else {
                        laudCount++;
                        laudIcon.startAnimation(laudAnimation);
                        sendLaud(1);
                    }
                    isLaud = isLaud ? Boolean.FALSE : Boolean.TRUE;
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_review_detail, menu);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 0 is the copy entry; it copies the trimmed review text to the clipboard.
            case 0:
                ClipboardManager cmb = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // 将评论复制到剪切板
                cmb.setText(contentView.getText().toString().trim());
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Enter on the key-down event posts the reply in the same way as the send button and
            // consumes the event; every other key, and the key-up, returns false so normal
            // handling continues.
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String strContent = commentInput.getTextWithEmoji(this).trim();
                    if (strContent == null || "".equals(strContent)) {
                        Toast.makeText(this, "请写点儿什么吧", Toast.LENGTH_SHORT).show();
                    } else {
                        postReply(strContent);
                        hideKeyboard();
                    }
                    result = true;
                }
            default:
                break;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads the whole review, guarded against rapid repeats.
        if (!Utils.isFastDoubleClick()) {
            refreshReview();
        }
    }

    @Override
    public void onLoadMore() {

        // Loads the next page only when a network is available.
        if (Utils.isConnecting(this)) {
            loadMoreReplies();
        }
    }

    private void initActionBar() {
        actionBar = this.getSupportActionBar();
    }

    private void registerWxReceiver() {
        // The null check makes sure the receiver is registered at most once; onDestroy unregisters
        // it.
        if (wxReceiver == null) {
            wxReceiver = new ReviewDetailWxReceiver(this);
            wxFilter = new IntentFilter();
            wxFilter.addAction("com.talvorix.thesocialmovie.wxapi");
            registerReceiver(wxReceiver, wxFilter);
        }
    }

    @Override
    public void onResume() {
        // The share thumbnail is rebuilt on every resume so that WeChat shares have a usable
        // bitmap. The user state is also re-read, in case the user logged in on another screen.
        if (content != null && !content.equals("")) {
            thumbnail = Utils.getNewBitMap(content, 10, 200, 200);
        }
        refreshUserState();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in registerWxReceiver and clears the reply adapter's
        // items before the activity is torn down.
        unregisterReceiver(wxReceiver);
        replyAdapter.clearItems();
        super.onDestroy();
    }

}
