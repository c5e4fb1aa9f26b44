/*
 * Lists the user's friends, 20 per request, so that a room or live broadcast can be shared with
 * one of them as a chat message. onCreate reads the room details from the launching intent, sets
 * up the list, shows the loading view and requests the first page. Later pages send lastMoreId as
 * the cursor, and the search view posts keyword searches to a separate endpoint. inviteFriend asks
 * for confirmation, and shareRoomToFriend builds and sends a text message whose attributes carry
 * the room fields. Network replies and send results go to separate handler classes that are given
 * this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.FriendsAdapter2;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 分享给好友页面
 */
public class LivingShareFriendActivity extends BaseActivity2 implements
        SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener {

    SwipeRefreshLayout refreshLayout;
    private RelativeLayout loadingContainer;
    XListView friendListView;
    FriendsAdapter2 friendAdapter;
    List<FriendsObject> friends = new ArrayList<>();
    /**
     * Paging cursor sent by loadMoreFriends; "-1" is the same value loadFriends sends for the
     * first page.
     */
    String lastMoreId = "-1";
    ImageView backIcon;
    SearchView searchView;

    List<UserObject> userList = new ArrayList<>();

    /**
     * Set from the intent. It chooses both the message label and the roomType attribute in
     * shareRoomToFriend.
     */
    private boolean isOfficial = false;
    private LoadingView loadingView;

    /**
     * These six fields are filled by readIntentExtras. getStringExtra returns null for a missing
     * key, so the matching message attributes can be null.
     */
    private String posterUrl;
    private String roomId;
    private String roomNum;
    private String roomPassword;
    private String roomTime;
    private String filmName;

    private void initToolbar() {
        getSupportActionBar().setTitle("选择好友");
    }


    /**
     * 邀请好友
     *
     * @param position
     */
    void inviteFriend(final int position) {
        // Utils.isFastDoubleClick drops a second tap that comes too soon after the first, so only
        // one dialog opens.
        if (!Utils.isFastDoubleClick()) {
            new SweetAlertDialog(LivingShareFriendActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("邀请好友")
                    .setContentText("好友点击后将会直接进入当前房间")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new DismissDialogListener3(this))
                    .setConfirmClickListener(new DeleteFriendConfirmListener(this, position))
                    .show();
        }
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_search_layout);
        refreshLayout.setColorSchemeColors(
                this.getResources().getColor(R.color.xlistview_arrow_green),
                this.getResources().getColor(R.color.xlistview_arrow_orange),
                this.getResources().getColor(R.color.xlistview_arrow_red),
                this.getResources().getColor(R.color.xlistview_arrow_gray));
        // The swipe gesture calls onRefresh, which reloads the first page; the list's own
        // pull-refresh is turned off in initList.
        refreshLayout.setOnRefreshListener(this);
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        friendListView = (XListView) findViewById(R.id.friend_search_list);
        backIcon = (ImageView) findViewById(R.id.back_icon);
    }

    /**
     * 分享房间给好友
     * @param position
     */
    final void shareRoomToFriend(final int position) {

        // position must be a valid index into friends.
        FriendsObject friend = friends.get(position);
        String text = "";
        if (!isOfficial) {
            text = "[房间分享]";
        } else {
            text = "[直播分享]";
        }

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(text);
        // 设置消息body
        message.addBody(txtBody);
        // 设置接收人
        message.setReceipt("mt" + friend.getID());
        // If any setAttribute call throws, the stack trace is printed and the message is still
        // sent with the attributes set before the failure.
        try {
            message.setAttribute("messageType", "ROOMSHARE");
            message.setAttribute("usertype", friend.getUSERTYPE());
            message.setAttribute("fromLoginLocate", UserStateUtil.getInstace(this).getLocationTemp());
            message.setAttribute("fromUserName", UserStateUtil.getInstace(this).getUserInfo().getUSERNAME());
            message.setAttribute("fromUserHead", UserStateUtil.getInstace(this).getUserInfo().getHEADPIC());

            message.setAttribute("toLoginLocate", friend.getLASTCOORD());

            message.setAttribute("toUserName", friend.getUSERNAME());
            message.setAttribute("toUserHead", friend.getHEADPICTHUMB());

            message.setAttribute("date", String.valueOf(TimeRender.getDate()));

            // groupId is 0 when the intent had no "groupID" extra.
            message.setAttribute("roomGroupId", String.valueOf(groupId));
            message.setAttribute("roomId", roomId);
            message.setAttribute("roomNum", roomNum);
            message.setAttribute("roomPwd", roomPassword);
            message.setAttribute("roomTime", roomTime);
            message.setAttribute("roomFilmName", filmName);
            message.setAttribute("roomPoster", posterUrl);

            // roomType 1 marks an ordinary room share, and 2 marks an official live share,
            // matching the text label chosen above.
            if (!isOfficial) {
                message.setAttribute("roomType", 1);
            } else {
                message.setAttribute("roomType", 2);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The outcome of the send is reported to ChatCallbackListener.
        EMChatManager.getInstance().sendMessage(message, new ChatCallbackListener(this));
    }

    Handler handler = new ShareFriendHandler(this);

    private long groupId;

    private void readIntentExtras() {
        // Missing extras default to 0 for groupId, false for isOfficial and null for the strings.
        this.groupId = getIntent().getLongExtra("groupID", 0);
        this.isOfficial = getIntent().getBooleanExtra("isOfficial", false);
        this.roomId = getIntent().getStringExtra("roomID");
        this.roomNum = getIntent().getStringExtra("roomNUM");
        this.roomPassword = getIntent().getStringExtra("roomPWD");
        this.roomTime = getIntent().getStringExtra("time");
        this.posterUrl = getIntent().getStringExtra("url");
        this.filmName = getIntent().getStringExtra("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard, and the keyboard stays hidden when the page
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.friends_search_page_layout);
        initToolbar();
        initViews();
        readIntentExtras();
        initList();
        // The loading view is shown before the first request, so the reply handler can hide it
        // again.
        showLoading();
        loadFriends();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_friends, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Kept so onPrepareOptionsMenu can configure it; the menu must have been created before
        // that method runs.
        searchView = (SearchView) item.getActionView();

        return true;
    }

    private void initList() {
        // Load-more is on and pull-refresh is off; refreshing is handled by the SwipeRefreshLayout
        // instead.
        friendListView.setPullLoadEnable(true);
        friendListView.setPullRefreshEnable(false);
        friendListView.setXListViewListener(this);
        friendAdapter = new FriendsAdapter2(this, friends);

        friendListView.setAdapter(friendAdapter);

        friendListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    final void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingContainer.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    final void loadFriends() {
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(LivingShareFriendActivity.this).getUserInfo().getID());
        // Always asks for the first page of 20 rows, ignoring lastMoreId, so a refresh starts the
        // list over.
        params.put("moreid", "-1");
        params.put("rows", "20");
        SingletonHttpClient.getInstance(LivingShareFriendActivity.this).post("http://203.0.113.10:8080/mt/friend/list", params, new RefreshFriendsHandler(this));
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }

    private void loadMoreFriends() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf( UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("moreid", lastMoreId);
        params.put("rows", "20");
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/friend/list", params, new LoadMoreFriendsHandler(this));
    }

    @Override
    public void onLoadMore() {
        loadMoreFriends();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The hint is rendered as white text through an HTML font tag.
        searchView.setQueryHint(Html.fromHtml("<font color = #FFFFFF>搜索好友</font>"));

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));

        searchView.setOnQueryTextListener(new SearchQueryTextListener(this));

        return super.onPrepareOptionsMenu(menu);
    }

    public void searchFriends(String keyword) {
        RequestParams params = new RequestParams();
        params.put("uid", "" + UserStateUtil.getInstace(LivingShareFriendActivity.this).getUserInfo().getID());
        params.put("moreid", "-1");
        params.put("rows", "20");
        // The keyword is encoded with Utils.encodeURIComponent before posting; the search also
        // always starts from the first page.
        params.put("searchkey", Utils.encodeURIComponent(keyword));
        SingletonHttpClient.getInstance(LivingShareFriendActivity.this).post("http://203.0.113.10:8080/mt/friend/search", params, new FriendsSearchResultHandler(this));
    }
}
