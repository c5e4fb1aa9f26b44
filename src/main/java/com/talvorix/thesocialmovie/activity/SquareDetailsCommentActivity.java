/*
 * Shows one activity reply with its author header, a like toggle and the replies under it, and
 * lets the user reply, delete replies and share the reply. onCreate binds the views and reads the
 * uid, usertype and cid extras. It fills the screen at once from cached JSON, then asks the server
 * for fresh data. Each server call and UI callback goes to a separate handler or listener object
 * built with this activity, so the package-visible fields and methods are what those objects can
 * reach. Shared state includes userId and activityId (sent with every request), the reply target
 * ids (read by postComment) and the like fields (changed before the server answers). A broadcast
 * receiver is registered once in onCreate and unregistered in onDestroy.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ReviewReplyAdapter2;
import com.talvorix.thesocialmovie.adapter.StringArrayAdapter;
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
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SquareDetailsCommentActivity extends BaseActivity2 implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnKeyListener {

    // 点赞相关
    int likeCount;
    /**
     * Blocks repeat like taps: the first tap sets it, and in this class only onResume clears it,
     * so later taps are ignored until then.
     */
    boolean likeBusy = false;
    /**
     * True when the server reported ISLAUD as 1; onClick flips it after each accepted tap.
     */
    private boolean liked = false;
    ImageView likeIcon;

    // 评论相关
    RelativeLayout inputLayout;
    LinearLayout loadMoreLayout;
    ListView commentListView = null;
    ReviewReplyAdapter2 replyAdapter = null;
    /**
     * Passed to ReviewReplyAdapter2 in initData and refilled in place (clear, then addAll), each
     * time followed by notifyDataSetChanged.
     */
    List<ReviewReplyObject> replyList = new ArrayList<ReviewReplyObject>();
    ScrollView scrollView;
    private CustomListView fontListView;
    private StringArrayAdapter fontAdapter;
    private RelativeLayout toggleLayout;
    private ImageView toggleArrow;
    EditTextWithEmoji commentInput;
    TextView sendButton;
    private LinearLayout commentEntryLayout;

    // View缓存
    private Menu menu;
    /**
     * Stays "0" in every request until refreshUserId finds a logged-in user.
     */
    private String userId = "0";
    private String ownerUid;
    /**
     * Shown as is when the reply carries no LASTCOORD; otherwise replaced by the computed
     * distance.
     */
    private String distance = "1.5km";
    private TextView commentCountTitle;
    private RelativeLayout listContainer, likeLayout;
    private SimpleDraweeView avatar;
    private ImageView sexIcon, decorImage, errorImage;
    private NameViewWithEmoji nameView;
    private TextViewWithEmoji contentView;
    private TextView timeView, ageView, distanceView;
    TextView likeCountView;
    public RelativeLayout loadingContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    // 其它
    private int userType;
    ACache cache;
    /**
     * Handed to PicUtil.setImage each time a mipmap icon is set; soft references let the bitmaps
     * be reclaimed under memory pressure.
     */
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private String commentContent;
    /**
     * Rebuilt on every arrow toggle, so it always holds the animation that is playing now.
     */
    Animation rotateAnimation = null;
    /**
     * True while the font arrow is turned to 90 degrees; a tap on the input box forces it back to
     * false.
     */
    Boolean arrowExpanded = false;

    public LoadingView loadingView;

    /**
     * Static and created lazily by getMainHandler, so every instance of this activity shares one
     * Handler.
     */
    private static Handler sharedHandler;

    private String authorName;
    private InputMethodManager inputMethodManager;

    // 微信分享相关
    private IWXAPI wxApi;
    /**
     * Stays null until fillHeader renders shareText into a bitmap; both WeChat share branches use
     * it as the thumbnail.
     */
    private Bitmap shareThumb = null;
    private String shareText = null;
    private IntentFilter intentFilter;

    UserInfoWeibo weiboUserInfo;

    @SuppressLint("HandlerLeak")
    Handler handler = new CommentMessageHandler(this);

    /**
     * Sent as artid by postComment; the comment entry click sets it to "0" for a top-level
     * comment.
     */
    String replyToArticleId;
    /**
     * Sent as touserid by postComment; set to "0" together with replyToArticleId.
     */
    String replyToUserId;

    private Animation likeAnimation;
    Animation unlikeAnimation;

    private SquareDetailsWxReceiver receiver;

    /**
     * Read only by updateMenu to show or hide menu group 0.
     */
    Boolean menuVisible = false;
    String activityId;

    /**
     * The Handler is made on the first call, so it binds to that calling thread's Looper; later
     * calls get the same instance.
     */
    public static Handler getMainHandler() {
        if (sharedHandler == null) {
            sharedHandler = new Handler();
        }
        return sharedHandler;
    }

    /**
     * Sends flag 1 for a like and -1 for an unlike; onClick has already updated the UI, and only
     * CommentErrorHandler sees the response.
     */
    private void postLaud(int i) {
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("arid", activityId);
        params.put("flag", i);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/reply/laud/add", params,
                new CommentErrorHandler(this));
    }

    /**
     * 200 ms with fillAfter, so the arrow stays at the end angle. onClick assigns the same object
     * to rotateAnimation before calling, so the animation given the listener is the one that
     * starts.
     */
    private void playRotation(Animation animation, ImageView imageView) {
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new PanelAnimationListener(this));
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Fills the author header from a reply object and count; used both by the cached path and,
     * through the package-visible method, by other handler objects.
     */
    final void fillHeader(ReviewMovieObject reviewMovieObject, int count) {
        commentCountTitle.setText("评论（" + count + "）");
        // A non-zero count shows the list; zero shows the empty icon instead.
        if (count != 0) {
            commentListView.setVisibility(View.VISIBLE);
        } else {
            emptyCommentIcon.setVisibility(View.VISIBLE);
        }
        // Only the exact value "男" picks the male icon and text colour; any other value gets the
        // female ones.
        if (reviewMovieObject.getSEX().equals("男")) {
            sexIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                    R.mipmap.icon_male));
            ageView.setTextColor(getResources().getColor(R.color.text_male));
        } else {
            sexIcon.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                    R.mipmap.icon_female));
            ageView.setTextColor(getResources().getColor(R.color.text_female));
        }
        commentContent = reviewMovieObject.getCONTENT();

        // Share text is cut only when the content is over 140 chars, and then to 100: a 150-char
        // reply shares its first 100 chars, while a 120-char reply is shared whole.
        if (commentContent.length() > 140) {
            shareText = commentContent.substring(0, 100);
        } else
            shareText = commentContent;
        contentView.setText(this, commentContent);
        Linkify.addLinks(contentView, Linkify.WEB_URLS);
        // An empty share text leaves shareThumb as it was, which is null on the first fill.
        if (shareText != null && !shareText.equals("")) {
            shareThumb = Utils.getNewBitMap(shareText, 20f, 500, 500);
        }

        if (reviewMovieObject.getHEADPICTHUMB() != null)
            avatar.setImageURI(Uri.parse(reviewMovieObject.getHEADPICTHUMB()));
        // The remark name wins; the plain USERNAME is used when the remark name is null or empty.
        authorName = reviewMovieObject.getREMARKNAME();
        if (authorName == null || "".equals(authorName)) {
            authorName = reviewMovieObject.getUSERNAME();
        }
        nameView.setText(this, authorName);

        String birthday = reviewMovieObject.getBIRTHDAY();
        if (birthday != null && !"".equals(birthday)) {
            // Dashes become slashes, e.g. 1990-05-01 becomes 1990/05/01, because the slash form is
            // what the legacy Date(String) parser accepts.
            Date date = new Date(birthday.replaceAll("-", "/"));
            ageView.setText(Utils.getAge(date));
        }
        likeCount = reviewMovieObject.getLAUDCOUNT();
        // A zero count shows the "赞" label instead of "0"; onClick repeats the same rule after an
        // unlike.
        if (likeCount != 0) {
            this.likeCountView.setText(likeCount + "");
        } else {
            likeCountView.setText("赞");
        }
        timeView.setText(Utils
                .strToDate(reviewMovieObject.getADDTIME() + ""));
        String coord = reviewMovieObject.getLASTCOORD();
        if (coord != null && !"".equals(coord)) {
            // Computed from the current user's state against the author's last coordinate; with no
            // coordinate, the previous distance value stays.
            distance = Utils.calDistance(
                    UserStateUtil.getInstace(this), coord);
        }
        distanceView.setText(distance + " | ");

        // Only ISLAUD equal to 1 counts as liked; any other value shows the outline icon and
        // clears liked.
        if (reviewMovieObject.getISLAUD() != 1) {
            likeIcon.setImageBitmap(PicUtil.setImage(this,
                    bitmapCache,
                    R.mipmap.like));
            liked = false;
        } else {
            likeIcon.setImageBitmap(PicUtil.setImage(
                    this,
                    bitmapCache,
                    R.mipmap.liked));
            liked = true;
        }
    }

    /**
     * Inserts at the selection start without replacing a selected range, so text that is selected
     * stays and the new text goes before it.
     */
    final void insertText(String str) {
        int index = commentInput.getSelectionStart();
        Editable edit = commentInput.getText();
        edit.insert(index, str);
    }

    /**
     * Binds a third-party account to the logged-in user. Type 1 adds the Weibo id and nickname,
     * type 2 the QQ ones, and any other type sends only uid, type and isbind. Nicknames are
     * URI-encoded first.
     */
    final void bindSocialAccount(String nuid, String newNickname,
                                 int newAccountType) {
        RequestParams params = new RequestParams();
        params.put("uid", UserStateUtil.getInstace(this)
                .getUserInfo().getID() + "");
        params.put("type", newAccountType + "");
        params.put("isbind", "1");
        switch (newAccountType) {
            case 1:
                params.put("sinaid", nuid);

                params.put("sinanickname", Utils.encodeURIComponent(newNickname));
                break;
            case 2:
                params.put("qqid", nuid);
                params.put("qqnickname", Utils.encodeURIComponent(newNickname));
                break;
        }
        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/userbind", params,
                new WeiboBindHandler(this, newAccountType));
    }

    /**
     * The index comes from onOptionsItemSelected: 0 posts to Weibo, 2 shares to the WeChat
     * timeline and 3 shares to a WeChat chat.
     */
    private void shareContent(int i) {
        String lon = null, lat = null;
        // The stored location is a "lon,lat" string split on the comma; with none stored, lon and
        // lat stay null and go into the Weibo params that way.
        if (UserStateUtil
                .getInstace(this).getLocationTemp() != null) {
            String[] coor = UserStateUtil.getInstace(
                    this).getLocationTemp().split(",");
            lon = coor[0].toString();
            lat = coor[1].toString();
        }

        String content, title;
        // Compares the logged-in user with the reply owner to choose first-person or third-person
        // wording; ownerUid must parse as an int.
        if (UserStateUtil.getInstace(this).getUserInfo()
                .getID() == Integer.parseInt(ownerUid)) {
            content = "我在#陪你看#中的参与活动时说";
            title = "我在“陪你看”参与了有趣的活动，快来点赞！";
        } else {
            content = "有人在参与#陪你看#的活动时说 ";
            title = "我在“陪你看”发现有人参与活动时这样说，太赞了！";
        }

        if (i == 0) {

            // Posts with an existing access token; otherwise it starts Weibo authorization
            // instead, and nothing is posted on this call.
            if (UserStateUtil
                    .getInstace(this).getUserInfo_weibo().getSINAACCESSTOKEN() != null && !UserStateUtil
                    .getInstace(this).getUserInfo().getSINAACCESSTOKEN().equals("")) {
                RequestParams params = new RequestParams();
                params.put("access_token",
                        UserStateUtil.getInstace(this).getUserInfo_weibo()
                                .getSINAACCESSTOKEN());
                params.put("status", content);
                params.put("longitude", lon);
                params.put("latitude", lat);
                try {
                    // Attaches a prepared image from the app's image path; if the file is missing,
                    // the exception is only logged and the post goes without a picture.
                    params.put("pic", new File(Constants.IMAGE_PATH
                            + "share_img.png"), "image/png");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                SingletonHttpClient.getInstance(this).post(this,
                        "https://upload.api.weibo.com/2/statuses/upload.json",
                        params, new ShareSuccessHandler(this));
            } else {
                weiboAuth();

            }
        }
        // This branch and the one for index 3 build the same webpage message; they differ only in
        // scene, timeline here and single chat there.
        if (i == 2) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://app.example/download.html";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = "";
            msg.setThumbImage(shareThumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A fresh transaction id, so each share request gets its own tag.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }

        if (i == 3) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://app.example/download.html";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = "";
            msg.setThumbImage(shareThumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Sends the trimmed text, URI-encoded, together with the current reply target ids;
     * PostCommentResponseHandler handles the result.
     */
    private void postComment(String content) {
        RequestParams params = new RequestParams();
        params.put("arid", activityId);
        params.put("content", Utils.encodeURIComponent(content));
        params.put("fromuserid", userId);
        params.put("artid", replyToArticleId);
        params.put("touserid", replyToUserId);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/reply/toreply/add", params,
                new PostCommentResponseHandler(this));
    }

    /**
     * The type plus the current millisecond count, e.g. "webpage" followed by the epoch millis; a
     * null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private void setActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("评论详情");
    }

    /**
     * Must run before initData and setListeners, because both use these views; emptyCommentIcon
     * and backIcon are fields declared at the end of the class.
     */
    private void initViews() {
        toggleLayout = (RelativeLayout) findViewById(R.id.font_layout);
        toggleArrow = (ImageView) findViewById(R.id.toggle_arrow);
        scrollView = (ScrollView) findViewById(R.id.scrollview_emotion);
        fontListView = (CustomListView) findViewById(R.id.listview_font);
        sendButton = (TextView) findViewById(R.id.send_button);
        inputLayout = (RelativeLayout) findViewById(R.id.comment_editer);
        loadingContainer = (RelativeLayout) findViewById(R.id.loagingContainer);
        commentListView = (ListView) findViewById(R.id.lv_comment);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        errorImage = (ImageView) findViewById(R.id.error_image);
        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        likeLayout = (RelativeLayout) findViewById(R.id.like_layout);
        commentEntryLayout = (LinearLayout) findViewById(R.id.comment_entry);
        loadMoreLayout = (LinearLayout) findViewById(R.id.load_more_layout);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        sexIcon = (ImageView) findViewById(R.id.sex);
        likeIcon = (ImageView) findViewById(R.id.like_icon);
        decorImage = (ImageView) findViewById(R.id.decorImage);
        commentCountTitle = (TextView) findViewById(R.id.comment_count);
        likeCountView = (TextView) findViewById(R.id.like_count);
        nameView = (NameViewWithEmoji) findViewById(R.id.name);
        contentView = (TextViewWithEmoji) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time_detail);
        ageView = (TextView) findViewById(R.id.age);
        distanceView = (TextView) findViewById(R.id.distance);
        emptyCommentIcon = (ImageView) findViewById(R.id.empty_obj);
        commentInput = (EditTextWithEmoji) findViewById(R.id.et_comment);
        // 显示默认的修饰图片
        decorImage.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                R.mipmap.ic_activity_default));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_widget);
        // Four colours cycle in the pull-to-refresh spinner; the refresh gesture calls onRefresh
        // on this activity.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orangered),
                getResources().getColor(R.color.green), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Needs intent extras holding uid, usertype and cid; getExtras() is dereferenced directly, so
     * an intent without extras fails here.
     */
    private void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        cache = ACache.get(this);
        ownerUid = getIntent().getExtras().getString("uid");
        userType = getIntent().getExtras().getInt("usertype");
        this.activityId = getIntent().getExtras().getString("cid");

        // Sets userId before any request is built, since loadCachedReplies and loadReplies follow
        // in onCreate.
        refreshUserId();
        replyAdapter = new ReviewReplyAdapter2(this, replyList);
        commentListView.setAdapter(replyAdapter);
        likeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.like_anim_01);
        unlikeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.like_anim_01_reverse);
        // Only the like animation gets a listener; an unlike changes the icon right away in
        // onClick with no animation.
        likeAnimation.setAnimationListener(new AvatarAnimationListener(this));

        fontAdapter = new StringArrayAdapter(this, Constants.fontList);
        fontListView.setDividerHeight(10);
        fontListView.setDividerWidth(10);
        fontListView.setAdapter(fontAdapter);
        fontListView.setOnItemClickListener(new FontItemClickListener(this));
    }

    /**
     * Shows the last saved response for this cid at once. The cache key is "SquareDetailComment"
     * plus the activity id. If nothing usable is cached, the loading overlay is shown instead.
     */
    private void loadCachedReplies() {
        String compliedKey = "SquareDetailComment" + activityId;
        String articles = cache.getAsString(compliedKey);
        ReviewReplyObjectList tempComments = (ReviewReplyObjectList) JsonUtils
                .fromJson(articles, ReviewReplyObjectList.class);
        if (tempComments != null && tempComments.getReplys() != null) {
            fillHeader(tempComments.getReply(), tempComments.getToreplyscount());
            replyList.clear();
            replyList.addAll(tempComments.getToreplyList());
            replyAdapter.notifyDataSetChanged();
            Utils.setListViewHeight(commentListView, 0);
        } else {
            showLoading();
        }
    }

    private void setListeners() {
        commentEntryLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        avatar.setOnClickListener(this);
        commentInput.setOnKeyListener(this);
        commentInput.setOnClickListener(this);
        toggleArrow.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        commentListView.setOnItemClickListener(new ReplyItemClickListener(this));
        commentInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
        likeLayout.setOnClickListener(this);
    }

    /**
     * The null check keeps the receiver from being registered twice; onDestroy relies on it being
     * set here.
     */
    private void registerWxReceiver() {
        if (receiver == null) {
            receiver = new SquareDetailsWxReceiver(this);
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.talvorix.thesocialmovie.wxapi");
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Does nothing when there is no connection; the uid lets the server report whether this user
     * liked the reply.
     */
    final void loadReplies() {
        if (Utils.isConnecting(this)) {
            RequestParams params = new RequestParams();
            params.put("uid", userId);
            params.put("arid", activityId);
            SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/reply/get", params,
                    new CommentListHandler(this));
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu.
     */
    final void updateMenu() {
        if (menu != null) {
            if (menuVisible) {
                menu.setGroupVisible(0, true);
            } else {
                menu.setGroupVisible(0, false);
            }
        }
    }

    /**
     * Pages by offset: start is the number of replies already loaded, and 15 rows are asked for,
     * e.g. with 30 loaded the request covers 30 to 44.
     */
    private void loadMoreReplies() {
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("arid", activityId);
        params.put("start", replyList.size());
        params.put("rows", "15");
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/reply/toreply/list", params,
                new CommentLoadMoreHandler(this));
    }

    /**
     * When no user is logged in, the previous value is kept.
     */
    private void refreshUserId() {
        if (UserStateUtil.getInstace(this).getUserInfo() != null) {
            userId = String.valueOf(UserStateUtil
                    .getInstace(this).getUserInfo().getID());
        }
    }

    private void weiboAuth() {
        SinaWeiboUtil.getInstance(this, getMainHandler()).auth(
                new ShareResultListener(this));
    }

    /**
     * Sets up the Weibo session only when a stored access token is not empty.
     */
    final void restoreWeiboSession() {
        String sinaToken = WeiboPreferenceUtil
                .getInstance(this).getString(
                        Constants.PREF_SINA_ACCESS_TOKEN, "");
        if (!TextUtils.isEmpty(sinaToken))
            SinaWeiboUtil.getInstance(this, getMainHandler()).initSinaWeibo(
                    new WeiboAuthListener(this));
    }

    /**
     * Copies the fetched Weibo id and name into the stored user (the name goes into both the
     * nickname and name fields), writes the database row by id, then saves the user state.
     */
    final void saveWeiboUserInfo() {
        if (weiboUserInfo != null) {
            UserObject userObject = UserStateUtil.getInstace(this)
                    .getUserInfo_weibo();
            if (userObject != null) {
                userObject.setSINAID(weiboUserInfo.getId() + "");
                userObject.setSINANICKNAME(weiboUserInfo.getName());
                userObject.setSINANAME(weiboUserInfo.getName());
                DBUtil.getInstace(this).updateUserById(userObject.getID(),
                        userObject);
                UserStateUtil.getInstace(this).saveUserInfo_weibo(userObject);
            }
        }
    }

    /**
     * Replaces both the refresh layout and the list with the empty-list image.
     */
    final void showEmptyState() {
        swipeRefreshLayout.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        errorImage
                .setBackgroundResource(R.mipmap.activity_list_empty);
        errorImage.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the input first so the toggled soft keyboard types into it.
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

    public void openUserInfo(String uid, int userType) {
        Utils.goToUserInfoActivity(this, userType, uid);
    }

    /**
     * Asks for confirmation; only the confirm listener, given the uid and reply id, goes on to the
     * deletion.
     */
    public void showDeleteDialog(final String uid, final String replyId) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("你真的真的真的要删除嘛!!!").setCancelText("取消")
                .setConfirmText("删除").showCancelButton(true)
                .setCancelClickListener(new DismissClickListener(this))
                .setConfirmClickListener(new DeleteReplyClickListener(this, uid, replyId))
                .show();
    }

    /**
     * Creates the loading view once and reuses it on later calls.
     */
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingContainer.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    public void deleteReply(String uid, String replyId) {
        RequestParams params = new RequestParams();
        params.put("toreplyid", replyId);
        params.put("uid", uid);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/reply/toreply/delete", params,
                new PostCommentProgressHandler(this));
    }

    /**
     * Does nothing if showLoading never created the view.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A GET to the Weibo user endpoint; WeiboUserInfoHandler receives the profile.
     */
    public void fetchWeiboUser(String token,
                               String uid) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", token);
        SingletonHttpClient.getInstance(this).get("https://api.weibo.com/2/users/show.json",
                params, new WeiboUserInfoHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with request code 32973 and RESULT_OK go to the Weibo SDK to finish
        // authorization.
        if (requestCode == 32973
                && resultCode == Activity.RESULT_OK) {
            SinaWeiboUtil.getInstance(this, getMainHandler())
                    .authCallBack(requestCode, resultCode, intent);
        }
        // A successful result for request code 0 reloads the replies.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadReplies();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_more_layout:
                loadMoreReplies();
                break;
            case R.id.avatar:
                openUserInfo(ownerUid, userType);
                break;
            case R.id.like_layout:
                // Unliking lowers the count and swaps the icon at once, e.g. count 1 becomes 0 and
                // shows "赞". Liking raises the count and plays the animation, and this branch sets
                // no count text. Both send the change to the server.
                if (!likeBusy) {
                    likeBusy = true;
                    if (liked) {
                        likeCount--;
                        likeIcon.setImageBitmap(PicUtil
                                .setImage(this, bitmapCache, R.mipmap.like));
                        if (likeCount != 0) {
                            likeCountView.setText(likeCount + "");
                        } else {
                            likeCountView.setText("赞");
                        }

                        postLaud(-1);

                    } else {

                        likeCount++;

                        likeIcon.startAnimation(likeAnimation);
                        postLaud(1);
                    }
                    // Flipped after the request is sent, so the next accepted tap takes the other
                    // branch.
                    liked = liked ? false : true;

                }
                break;
            case R.id.comment_entry:
                // "0" for both ids marks a top-level comment rather than a reply to someone.
                replyToArticleId = "0";
                replyToUserId = "0";
                commentInput.setHint("发表你的评论");
                showKeyboard();
                break;
            case R.id.et_comment:
                // Tapping the input hides the emoji panel and resets the arrow state.
                scrollView.setVisibility(View.GONE);
                arrowExpanded = false;
                break;
            case R.id.send_button:
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // prompt toast instead of being sent.
                String content = commentInput.getTextWithEmoji(this).trim();
                if (content != null && !"".equals(content)) {
                    postComment(content);
                    hideKeyboard();
                } else {
                    Toast.makeText(SquareDetailsCommentActivity.this,
                            "请写点儿什么吧", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.font_layout:
            case R.id.toggle_arrow:
                // Turns the arrow 0 to 90 degrees when collapsed, and back from 90 to 0 when
                // expanded, around its centre.
                if (!arrowExpanded) {
                    rotateAnimation = new RotateAnimation(0f, 90f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(90f, 0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                playRotation(rotateAnimation, toggleArrow);
                break;
            case R.id.laud_list_layout:
            case R.id.laud_list_more:
                // Opens the list of likers, passing the current local count and the activity id.
                Intent authorIntent = new Intent(this, LaudListActivity.class);
                authorIntent.putExtra("count", likeCount);
                authorIntent.putExtra("cid", this.activityId);
                startActivity(authorIntent);
                overridePendingTransition(R.anim.right_in,
                        R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views, then data that uses them, then the cached fill so old content
        // shows first, then the network request, and listeners last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_details_comment);
        setActionBarTitle();
        initViews();
        initData();
        loadCachedReplies();
        loadReplies();
        registerWxReceiver();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that updateMenu can change group visibility later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.square_details_comments, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels this context's pending requests before teardown; the receiver is non-null here
        // because onCreate registered it.
        SingletonHttpClient.getInstance(this).cancelRequests(this, true);
        unregisterReceiver(receiver);
        replyAdapter.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only an Enter key-down is consumed; it sends the same way as the send button. The Enter
        // key-up and all other keys pass through.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = commentInput.getTextWithEmoji(this).trim();
                    if (content != null && !"".equals(content)) {
                        postComment(content);
                        hideKeyboard();
                    } else {
                        Toast.makeText(SquareDetailsCommentActivity.this,
                                "请写点儿什么吧", Toast.LENGTH_SHORT).show();
                    }
                    result = true;
                }
                break;

            default:
                break;
        }
        return result;
    }

    // 捕捉返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns RESULT_OK and finishes; repeated key events for a held key
        // skip this.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, SquareDetailsActivity.class);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items map to share indexes 0 to 3; unknown items go to the superclass.
        switch (item.getItemId()) {

            case R.id.action_sina:
                shareContent(0);
                break;
            case R.id.action_qq:
                shareContent(1);
                break;
            case R.id.action_wechat:
                shareContent(2);
                break;
            case R.id.action_moment:
                shareContent(3);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }

    @Override
    public void onRefresh() {
        // Calls within the fast-double-click window of Utils are ignored.
        if (!Utils.isFastDoubleClick()) {
            loadReplies();
        }
    }

    @Override
    public void onResume() {
        // Re-enables like taps and picks up any login change made while this screen was away.
        likeBusy = false;
        refreshUserId();
        super.onResume();
    }

    /**
     * Both are assigned in initViews; emptyCommentIcon is made visible by fillHeader when there
     * are no comments.
     */
    ImageView backIcon, emptyCommentIcon;
}
