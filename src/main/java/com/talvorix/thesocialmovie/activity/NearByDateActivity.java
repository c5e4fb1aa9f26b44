/*
 * Shows a paged list of nearby invitations and lets the user filter it by gender, date range and
 * city, or start publishing a new one. onCreate sets up views, the adapter, the filter saved under
 * key 2 in UserStateUtil, the animations and the filter popup. initToolbar then shows any list
 * cached in ACache and asks the server for a fresh first page. Responses go to handler objects
 * built with this activity; renderInviteList replaces the shared inviteList and appendInviteList
 * extends it. The popup edits boolean flags, and saveFilterState turns them into the stored filter
 * before a reload.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.InviteAdapter2;
import com.talvorix.thesocialmovie.pojo.FilterObject;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.pojo.InviteListObject;
import com.talvorix.thesocialmovie.pojo.Invitecheck;
import com.talvorix.thesocialmovie.pojo.InvitecheckObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.floataction.ShowHideOnScroll;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 附近的勾搭,即邀约
 *
 */
public class NearByDateActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, IXListViewListener{

    /**
     * ID of the logged-in user as a string, set in initToolbar. It suffixes the "data_invite"
     * cache key and is sent as uid by updateLocation, so it stays null until initToolbar has run.
     */
    private String userId;

    private InviteAdapter2 inviteAdapter;

    private Animation animIn;

    Animation animOut;

    /**
     * Saved gender and date filter under key 2. requestInviteList and requestNearbyList read its
     * sex and time, so it must be loaded before any list request is sent.
     */
    private FilterObject filter;

    /**
     * Shake animation played on the floating add button when publishing is allowed. Its
     * PublishAnimationListener is attached in initAdapter.
     */
    private Animation shakeAnim;

    SwipeRefreshLayout swipeRefresh;

    XListView listView;

    /**
     * At most one sex flag and one date flag is true at a time. All false in a group means the
     * "all" row, which saveFilterState stores as "0".
     */
    private boolean sex5Checked = false;
    private boolean sex6Checked = false;
    private boolean date1Checked = false;
    private boolean date2Checked = false;
    private boolean date3Checked = false;

    private TextView tvSexAll;
    private TextView tvSex5;
    private TextView tvSex6;

    private TextView tvDateAll;
    private TextView tvDate1;
    private TextView tvDate2;
    private TextView tvDate3;

    TextView tvCity;

    private Button btnConfirm;

    private RelativeLayout layoutEmpty;

    private ImageView imgEmpty;

    private ImageView imgFloat;

    /**
     * Request code for MyLocationActivity. onActivityResult updates the city label and reloads the
     * list only when that screen returns RESULT_OK.
     */
    final static int REQ_CITY = 200;

    RelativeLayout rootLayout;

    /**
     * Created in initAdapter. It holds the last rendered list under "data_invite" plus the user
     * ID, and the publish check under "invite_publish_date" plus the user ID.
     */
    ACache cache;

    private PopupWindow filterPopup;

    private RelativeLayout layoutSexAll,layoutSex6,layoutSex5,layoutCity;
    private RelativeLayout layoutDateAll,layoutDate1,layoutDate2,layoutDate3;

    /**
     * Rows handed to the adapter. A full render clears and refills it, load-more appends to it,
     * and its size is used as the start offset of the next page.
     */
    private List<InviteList> inviteList = new ArrayList<>();

    /**
     * Last values picked in the popup, set by onClick and initFilterPopup; the "all" date row sets
     * an empty string here. saveFilterState reads the boolean flags, not these strings.
     */
    private String sexValue = "";
    private String timeValue = "";

    /**
     * Publish check parsed from the cache. checkAndPublish uses its surplus count, and the IID and
     * invite time of the inner Invitecheck, to decide whether a new invite may be published.
     */
    private InvitecheckObject checkObject = null;

    private Invitecheck checkInfo = null;

    public void initToolbar() {
        // userId must be set before the cache read below, because renderInviteList later writes
        // back under the same key.
        userId = String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
        String json = cache.getAsString("data_invite" + userId);
        // A cached list is drawn at once so the screen is not blank while the request runs. With
        // no cache the refresh spinner is shown instead.
        InviteListObject inviteListObject = JsonUtils.fromJson(json,
                InviteListObject.class);
        if(inviteListObject != null) {
            renderInviteList(inviteListObject);
        }
        else {
            swipeRefresh.setRefreshing(true);
        }
        // Fresh data is requested only once a non-empty location string exists, because
        // requestNearbyList sends its two comma parts as coordinates. Otherwise the spinner is
        // stopped and a toast asks the user to wait for the location.
        if((UserStateUtil.getInstace(this).getLocationTemp() != null &&
                !UserStateUtil.getInstace(this).getLocationTemp().equals(""))) {
            requestNearbyList();
        }
        else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this,"正在获取您的位置信息,请稍等...",Toast.LENGTH_SHORT).show();
        }
        // A cached publish check is reused. Only when none is cached, and the device is online, is
        // a new check sent to the server.
        String checkStr = cache.getAsString("invite_publish_date" +
                UserStateUtil.getInstace(this).getUserInfo().getID());
        if(checkStr !=null && !checkStr.equals("")) {
            checkObject = JsonUtils.fromJson(checkStr,
                    InvitecheckObject.class);
            checkInfo = checkObject.getInvitecheck();
        }
        else {
            if(Utils.isConnecting(this)) {
                requestPublishCheck();
            }
        }
    }

    /**
     * 请求勾搭列表
     */
    public void requestInviteList(String startNum) {
        // Builds the same parameters as requestNearbyList except start, which is the offset of the
        // next page. For example, after a first page of 15 rows, onLoadMore passes "15". The reply
        // goes to InviteLoadMoreHandler rather than InviteListHandler.
        RequestParams params = new RequestParams();
        String location = UserStateUtil.getInstace(this).getLocationTemp();
        if(location == null) {
            params.put("latitude","");
            params.put("longitud", "");
        }
        else {
            // The location string is split on the comma with latitude first, so "31.2,121.4" sends
            // latitude 31.2 and longitud 121.4. A null location sends empty values.
            String[] locArray = location.split(",");
            params.put("latitude",locArray[0]);
            params.put("longitud", locArray[1]);
        }

        params.put("gender", filter.getSex());
        params.put("datetype",filter.getTime());
        params.put("start",startNum);
        params.put("rows","15");
        params.put("cityid",UserStateUtil.getInstace(this).getCityID());

        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/newlist", params,
                new InviteLoadMoreHandler(this));
    }

    /**
     * 渲染邀约列表
     * @param inviteListObject
     */
    void renderInviteList(InviteListObject inviteListObject) {
        // Only responses whose flag is set are rendered and cached. Any other response leaves the
        // current screen untouched.
        if(inviteListObject != null && inviteListObject.isFlag()) {
            List<InviteList> list = inviteListObject.getData();
            if(list != null && list.size() != 0) {
                listView.setVisibility(View.VISIBLE);
                // A single row whose loadtype is "banner" counts as no data and shows the empty
                // view. Any other single row is shown like a normal list.
                if(list.size() == 1) {
                    if(list.get(0).getLoadtype() != null && list.get(0).getLoadtype().equals("banner")) {
                        showEmptyView();
                    } else if(inviteAdapter != null) {
                        inviteList.clear();
                        inviteList.addAll(list);
                        inviteAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        imgEmpty.setVisibility(View.GONE);
                    }
                } else {
                    if(inviteAdapter != null) {
                        inviteList.clear();
                        inviteList.addAll(list);
                        inviteAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        imgEmpty.setVisibility(View.GONE);
                        // With exactly two rows no touch listener is added. With three or more, a
                        // ShowHideOnScroll targeting layoutEmpty becomes the list's touch
                        // listener.
                        if(list.size() == 2) {
                        } else {
                            listView.setOnTouchListener(new ShowHideOnScroll(layoutEmpty));
                        }
                    }
                }
            }
            else {
                showEmptyView();
            }
            // isLoadmore says whether more pages exist. When it is false, the footer shows no-more
            // and both pull gestures are turned off.
            if(inviteListObject.isLoadmore()) {
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(true);
            }
            else {
                listView.noMore();
                listView.setPullRefreshEnable(false);
                listView.setPullLoadEnable(false);
            }
            // The whole response is cached per user, so the next launch can draw it before the
            // network answers.
            cache.put("data_invite" + userId,
                    inviteListObject);
        }
    }

    /**
     * 向底部加载列表
     * @param inviteListObject
     */
    void appendInviteList(InviteListObject inviteListObject) {
        // New rows go after the existing ones, so the next onLoadMore offset grows by the size of
        // this page. The one-position scroll brings the first added row into view.
        List<InviteList> list = inviteListObject.getData();
        if(list != null && list.size() != 0) {
            if(inviteAdapter != null) {
                inviteList.addAll(list);
                inviteAdapter.notifyDataSetChanged();
                listView.smoothScrollByOffset(1);
            }
        }
        // Only pull-to-load is toggled here. Pull-to-refresh keeps whatever renderInviteList last
        // set.
        if(inviteListObject.isLoadmore()) {
            listView.setPullLoadEnable(true);
        }
        else {
            listView.noMore();
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * 更新位置
     * @param lon
     * @param lat
     * @param area
     * @param coord
     */
    public void updateLocation(String lon,String lat,String area,String coord) {
        // Sends the user's position to the server. background is "1" when Utils.isBackground is
        // true and "0" otherwise. The area name is URI-encoded before sending, and the reply goes
        // to ConnectionCheckHandler.
        RequestParams params = new RequestParams();
        params.put("uid",userId);
        params.put("longitud",lon);
        params.put("latitude", lat);
        if(Utils.isBackground(this)) {
            params.put("background", "1");
        }
        else {
            params.put("background", "0");
        }
        params.put("cityid", UserStateUtil.getInstace(this).getCityID());
        params.put("lastarea",Utils.encodeURIComponent(area));
        params.put("lastcoord",coord);
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/updatelbs", params,
                new ConnectionCheckHandler(this));
    }

    /**
     *
     * @param iid 邀约id
     * @param uid 用户id
     * @param isover 状态
     */
    public void openInviteDetail(String iid,String uid,boolean isover) {
        // The fast double-click guard stops a quick double tap from opening two detail screens.
        // Request code 557 makes onActivityResult rerun the publish check and reload the list on
        // return.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(NearByDateActivity.this, InviteDetailsActivity.class);
            intent.putExtra("iid",iid);
            intent.putExtra("uid",uid);
            intent.putExtra("isover",isover);
            startActivityForResult(intent, 557);
            overridePendingTransition(R.anim.open_enter,R.anim.keep_still);
        }
    }
    /**
     * 请求附近的勾搭
     */
    public void requestNearbyList() {

        RequestParams params = new RequestParams();
        String location = UserStateUtil.getInstace(this).getLocationTemp();
        if(location == null) {
            params.put("latitude","");
            params.put("longitud", "");
        }
        else {
            String[] locArray = location.split(",");
            params.put("latitude",locArray[0]);
            params.put("longitud", locArray[1]);
        }

        params.put("gender",filter.getSex());
        params.put("datetype",filter.getTime());
        params.put("start","0");
        params.put("rows","15");
        params.put("cityid",UserStateUtil.getInstace(this).getCityID());

        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/newlist", params,
                new InviteListHandler(this));
    }


    /**
     * 显示列表为空时的元素
     */
    public void showEmptyView() {
        layoutEmpty.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        imgEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City selection reloads only on RESULT_OK. Codes 556 and 557 share one path that
        // refreshes both the publish check and the list, whatever the result code is.
        switch (requestCode){
            case REQ_CITY:
                if (resultCode == Activity.RESULT_OK){
                    String cityName = data.getStringExtra("city");
                    tvCity.setText(cityName);
                    requestNearbyList();
                }
                break;
            case 556:
            case 557:
                requestPublishCheck();
                requestNearbyList();
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each "all" row resets its group's flags. Each specific row is ignored when its own flag
        // is already set, so tapping a selected row again does nothing.
        switch(v.getId()) {
            case R.id.invite_layout_all_sex:
                sexValue = "0";
                sex5Checked = false;
                sex6Checked = false;
                tvSex6.setTextColor(getResources().getColor(R.color.gray3));
                tvSex5.setTextColor(getResources().getColor(R.color.gray3));
                tvSexAll.setTextColor(getResources().getColor(R.color.blue_title));
                break;
            case R.id.invite_layout_sex5:
                if(!sex6Checked) {
                    // For example, tapping this row and then confirming sets sex6Checked, and
                    // saveFilterState then writes sex "5" into the filter.
                    sexValue = "5";
                    sex5Checked = false;
                    sex6Checked = true;
                    tvSex6.setTextColor(getResources().getColor(R.color.gray3));
                    tvSex5.setTextColor(getResources().getColor(R.color.blue_title));
                    tvSexAll.setTextColor(getResources().getColor(R.color.gray3));
                }
                break;
            case R.id.ivite_layout_sex6:
                if(!sex5Checked) {
                    sexValue = "6";
                    sex5Checked = true;
                    sex6Checked = false;
                    tvSex6.setTextColor(getResources().getColor(R.color.blue_title));
                    tvSex5.setTextColor(getResources().getColor(R.color.gray3));
                    tvSexAll.setTextColor(getResources().getColor(R.color.gray3));
                }
                break;
            case R.id.invite_layout_all_date:
                timeValue = "";
                date2Checked = false;
                date3Checked = false;
                date1Checked = false;
                tvDateAll.setTextColor(getResources().getColor(R.color.blue_title));
                tvDate1.setTextColor(getResources().getColor(R.color.gray3));
                tvDate2.setTextColor(getResources().getColor(R.color.gray3));
                tvDate3.setTextColor(getResources().getColor(R.color.gray3));
                break;
            case R.id.invite_layout_date1:
                if(!date1Checked) {
                    timeValue = "1";
                    date2Checked = false;
                    date3Checked = false;
                    date1Checked = true;
                    tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate1.setTextColor(getResources().getColor(R.color.blue_title));
                    tvDate2.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate3.setTextColor(getResources().getColor(R.color.gray3));
                }
                break;
            case R.id.invite_layout_date2:
                if(!date2Checked) {
                    timeValue = "2";
                    date2Checked = true;
                    date3Checked = false;
                    date1Checked = false;
                    tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate1.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate2.setTextColor(getResources().getColor(R.color.blue_title));
                    tvDate3.setTextColor(getResources().getColor(R.color.gray3));
                }
                break;
            case R.id.invite_layout_date3:
                if(!date3Checked) {
                    timeValue = "3";
                    date2Checked = false;
                    date3Checked = true;
                    date1Checked = false;
                    tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate1.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate2.setTextColor(getResources().getColor(R.color.gray3));
                    tvDate3.setTextColor(getResources().getColor(R.color.blue_title));
                }
                break;
            case R.id.invite_btn_confirm:
                // The order matters here. The flags are written into filter before
                // requestNearbyList reads its sex and time, so the reload uses the new choice.
                swipeRefresh.setRefreshing(true);
                saveFilterState();
                requestNearbyList();
                filterPopup.dismiss();
                break;
            case R.id.layout_city:
                // Opens MyLocationActivity for a result while the popup stays open. tvCity is
                // updated later in onActivityResult.
                if(!Utils.isFastDoubleClick()){
                    Intent intent = new Intent(this, MyLocationActivity.class);
                    intent.putExtra("isFromHome", true);
                    startActivityForResult(intent, REQ_CITY);
                }
                break;
            default:
                break;

        }
    }

    private void initTitle() {
        getSupportActionBar().setTitle("附近的勾搭");
    }

    private void initViews() {
        // These views must be found before initAdapter and initListeners use listView and
        // layoutEmpty. This activity is the swipe listener, so the swipe gesture calls onRefresh.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_nearby);
        listView = (XListView) findViewById(R.id.listNearby);
        layoutEmpty = (RelativeLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.img_empty_nearby);
        imgFloat = (ImageView) findViewById(R.id.img_actionbar_add);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.listNearby_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh1),
                getResources().getColor(R.color.refresh2),
                getResources().getColor(R.color.refresh3),
                getResources().getColor(R.color.refresh4));
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initAdapter() {
        // Also creates cache, which initToolbar and renderInviteList depend on.
        cache = ACache.get(this);
        inviteAdapter = new InviteAdapter2(this,inviteList);
        listView.setAdapter(inviteAdapter);
        shakeAnim = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        shakeAnim.setAnimationListener(new PublishAnimationListener(this));
    }

    private void loadFilter() {
        // When nothing is saved under key 2, a default of sex "0" and time "0" (the "all" rows) is
        // stored so that later reads find a filter.
        filter = UserStateUtil.getInstace(this).getFilter(2);
        if(filter == null) {
            filter = new FilterObject();
            filter.setSex("0");
            filter.setTime("0");
            UserStateUtil.getInstace(this).saveFilter(2, filter);
        }
    }

    private void initAnimations() {
        // animIn is started on the root layout when the popup opens. animOut is loaded here with
        // its own hide listener.
        animIn = AnimationUtils.loadAnimation(this, R.anim.filter_anim_in);
        animIn.setAnimationListener(new ShowViewAnimationListener(this));
        animOut = AnimationUtils.loadAnimation(this, R.anim.filter_anim_out);
        animOut.setAnimationListener(new HideViewAnimationListener(this));
    }

    private void initListeners() {
        // List pull-to-refresh starts off, with swipeRefresh handling refresh, while pull-to-load
        // starts on. renderInviteList changes both once data arrives.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        layoutEmpty.setOnClickListener(new LocationCityClickListener(this));
    }

    final void checkAndPublish() {
        // Without a bound phone number, the user is sent to BindPhoneActivity and nothing else
        // happens.
        if(UserStateUtil.getInstace(this).getUserInfo().getPHONE() ==null ||
                UserStateUtil.getInstace(this).getUserInfo().getPHONE().equals("")) {
            //绑定手机号码
            if(!Utils.isFastDoubleClick()) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("fromActivity","NearByDateActivity");
                startActivity(intent);
            }
            return;
        }
        String uid = String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
        if(uid == null || "".equals(uid)) {
            Toast.makeText(this,"正在加载您的信息,请稍等",Toast.LENGTH_SHORT).show();
            return;
        }
        // The analytics event is sent before the publish checks, so it is counted even when
        // publishing turns out to be blocked.
        com.umeng.analytics.MobclickAgent.onEvent(NearByDateActivity.this, "10006");
        // The check is read again from the cache so that a value stored after initToolbar is used.
        String checkStr = cache.getAsString("invite_publish_date" + uid);
        if(checkStr !=null && !"".equals(checkStr)) {
            checkObject = JsonUtils.fromJson(checkStr,
                    InvitecheckObject.class);
            checkInfo = checkObject.getInvitecheck();
        }
        // No pending invite means a missing check, a non-positive IID or a non-positive invite
        // time. In that case a surplus count above zero starts the shake, and zero or less shows
        // the daily-limit toast. With no checkObject at all, nothing happens.
        if(checkInfo ==null || checkInfo.getIID() <= 0
                || checkInfo.getINVITETIME() <= 0){
            //无未结束的勾搭
            if(checkObject!=null) {
                if(checkObject.getSurpluscount() > 0) {
                    imgFloat.startAnimation(shakeAnim);
                }
                else {
                    Toast.makeText(NearByDateActivity.this, "您今天发布勾搭的次数已经用完",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }
        else {
            // INVITETIME is taken as epoch milliseconds and compared with the current time, cut to
            // whole minutes by formatting and re-parsing. For example, 90 minutes ahead gives
            // 5,400,000 ms, so days is 0, hours 1 and minutes 30, and the pending toast shows.
            // Less than a minute ahead, or any past time, leaves every part at zero or below, so
            // the invite counts as ended and the shake starts.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date now = new Date(System.currentTimeMillis());
            try {
                Date date = new Date(checkInfo.getINVITETIME());
                now = df.parse(sdfNow.format(now));
                long diff = date.getTime() - now.getTime();
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24)
                        - hours * (1000 * 60 * 60)) / (1000 * 60);
                if(days > 0 || hours > 0 || minutes > 0) {
                    //有未结束的勾搭
                    Toast.makeText(NearByDateActivity.this, "您有一条勾搭尚未结束",
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    //无未结束的勾搭
                    imgFloat.startAnimation(shakeAnim);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化筛选控件
     */
    private void initFilterPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_filter_invite, null);
        // The popup is focusable. A background drawable together with setOutsideTouchable lets a
        // tap outside close it, and PopupDismissListener runs on each dismiss.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(R.style.FilterPopupHint);
        filterPopup.setOnDismissListener(new PopupDismissListener(this));

        layoutSexAll = (RelativeLayout) popupView.findViewById(R.id.invite_layout_all_sex);
        layoutSex6 = (RelativeLayout) popupView.findViewById(R.id.ivite_layout_sex6);
        layoutSex5 = (RelativeLayout) popupView.findViewById(R.id.invite_layout_sex5);
        layoutDateAll = (RelativeLayout) popupView.findViewById(R.id.invite_layout_all_date);
        layoutDate1 = (RelativeLayout) popupView.findViewById(R.id.invite_layout_date1);
        layoutDate2 = (RelativeLayout) popupView.findViewById(R.id.invite_layout_date2);
        layoutDate3 = (RelativeLayout) popupView.findViewById(R.id.invite_layout_date3);
        tvCity = (TextView) popupView.findViewById(R.id.invite_tv_city);
        layoutCity = (RelativeLayout) popupView.findViewById(R.id.layout_city);
        tvSexAll = (TextView) popupView.findViewById(R.id.invite_tv_all_sex);
        tvSex5 = (TextView) popupView.findViewById(R.id.invite_tv_sex5);
        tvSex6 = (TextView) popupView.findViewById(R.id.invite_tv_sex6);
        tvDateAll = (TextView) popupView.findViewById(R.id.invite_tv_all_date);
        tvDate1 = (TextView) popupView.findViewById(R.id.invite_tv_date1);
        tvDate3 = (TextView) popupView.findViewById(R.id.invite_tv_date3);
        tvDate2 = (TextView) popupView.findViewById(R.id.invite_tv_date2);
        btnConfirm = (Button) popupView.findViewById(R.id.invite_btn_confirm);

        // The filter is read again from user state. loadFilter runs earlier in onCreate and saves
        // a default under key 2 when none exists.
        filter = UserStateUtil.getInstace(this).getFilter(2);

        sexValue = filter.getSex();
        timeValue = filter.getTime();
        if(filter == null) {
            filter = new FilterObject();
            filter.setSex(sexValue);
            filter.setTime(timeValue);
            UserStateUtil.getInstace(this).saveFilter(2, filter);
        }

        String cityStr = UserStateUtil.getInstace(this).getCityName();
        // The stored city name is shown when it is set. Otherwise the label keeps the layout's own
        // text.
        if(cityStr !=null && !cityStr.equals("")) {
            tvCity.setText(cityStr);
        }

        // the flags follow onClick and saveFilterState: sex6Checked stands for "5", sex5Checked for "6"
        if("5".equals(sexValue)) {
            sex6Checked = true;
            tvSex5.setTextColor(getResources().getColor(R.color.blue_title));
            tvSexAll.setTextColor(getResources().getColor(R.color.gray3));
        }
        else if("6".equals(sexValue)) {
            sex5Checked = true;
            tvSex6.setTextColor(getResources().getColor(R.color.blue_title));
            tvSexAll.setTextColor(getResources().getColor(R.color.gray3));
        }
        // The date row matching the saved time is preselected. "0", or any other value, leaves
        // every date flag false.
        if("1".equals(timeValue)) {
            date1Checked = true;
            tvDate1.setTextColor(getResources().getColor(R.color.blue_title));
            tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
        }
        else if("2".equals(timeValue)) {
            date2Checked = true;
            tvDate2.setTextColor(getResources().getColor(R.color.blue_title));
            tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
        }
        else if("3".equals(timeValue)) {
            date3Checked = true;
            tvDate3.setTextColor(getResources().getColor(R.color.blue_title));
            tvDateAll.setTextColor(getResources().getColor(R.color.gray3));
        }
        // Every row and the confirm button route to onClick, which switches on the view ID.
        layoutSexAll.setOnClickListener(this);
        layoutSex6.setOnClickListener(this);
        layoutSex5.setOnClickListener(this);
        layoutDateAll.setOnClickListener(this);
        layoutDate1.setOnClickListener(this);
        layoutDate2.setOnClickListener(this);
        layoutDate3.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        layoutCity.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init order is required: views come before the adapter and listeners, and the cache
        // (initAdapter) and filter (loadFilter) come before initToolbar, which reads the cache and
        // sends the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbydate);
        initTitle();
        initViews();
        initAdapter();
        loadFilter();
        initAnimations();
        initFilterPopup();
        initListeners();
        initToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_onebutton,menu);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and plays the closing animation. The method returns false
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(R.anim.keep_still,R.anim.close_exit);
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // When offline, no request is sent and the load-more footer is left as it is.
        if(Utils.isConnecting(this)) {
            // The start offset is the number of rows already shown. With 30 rows on screen, the
            // server is asked for rows starting at 30.
            requestInviteList("" + inviteList.size());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The filter item opens or closes the popup. Any other item goes to the superclass, whose
        // answer is returned.
        switch (item.getItemId()){
            case R.id.filter_button:
                toggleFilterPopup();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filterButton = menu.findItem(R.id.filter_button);
        // Clearing the icon makes the item show its text title, "筛选", instead.
        filterButton.setIcon(0);
        filterButton.setTitle("筛选");
        return true;
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once, because no response will arrive to end it.
        if(Utils.isConnecting(this)) {
            requestNearbyList();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 请求勾搭城市
     * @param cityName
     */
    void requestCityByName(String cityName) {
        RequestParams params = new RequestParams();
        // The city name is URI-encoded, and NearByCityIdHandler receives the reply.
        params.put("cityname", Utils.encodeURIComponent(cityName));
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/city/citybyname", params,
                new NearByCityIdHandler(this));
    }

    /**
     * 推荐切换城市
     * @param cityName 城市名称
     * @param newLon 经度
     * @param newLat 纬度
     */
    void showCityChangeDialog(final String cityName, final String newLon,
                                      final String newLat) {
        // Cancel goes to RefreshDialogClickListener. Confirm passes the city name and the new
        // longitude and latitude to CitySelectDialogListener.
        new SweetAlertDialog(NearByDateActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("GPS定位到您当前位于" + cityName + "，是否要切换城市？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new RefreshDialogClickListener(this))
                .setConfirmClickListener(new CitySelectDialogListener(this,
                        cityName,newLon,newLat))
                .show();
    }

    /**
     * 请求并检测是否能发布勾搭
     */
    private void requestPublishCheck() {
        RequestParams params = new RequestParams();
        // Asks the server whether this user may publish now. The reply goes to
        // NearByInviteCheckHandler.
        params.put("uid",String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/invite/publishcheck",
                params, new NearByInviteCheckHandler(this));
    }

    /**
     * 保存筛选状态
     */
    private void saveFilterState() {
        // The flags become stored codes. sex5Checked gives "6", sex6Checked gives "5" and neither
        // gives "0". The date flags give "1", "2" or "3", and none gives "0". The result is saved
        // under key 2, where later requests and initFilterPopup read it back.
        if(sex5Checked) {
            filter.setSex("6");
        }
        else if(sex6Checked) {
            filter.setSex("5");
        }
        else if(!sex6Checked && !sex5Checked) {
            filter.setSex("0");
        }

        if(date1Checked) {
            filter.setTime("1");
        }
        else if(date2Checked) {
            filter.setTime("2");
        }
        else if(date3Checked) {
            filter.setTime("3");
        }
        else if(!date1Checked && !date2Checked && !date3Checked) {
            filter.setTime("0");
        }
        UserStateUtil.getInstace(this).saveFilter(2, filter);
    }

    /**
     * 切换筛选
     */
    private void toggleFilterPopup() {
        // Opening hides the root layout and shows the popup at the top centre, pushed down by the
        // action bar height. animIn then starts on the root layout. Closing only dismisses the
        // popup, which runs PopupDismissListener.
        if(filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        else {
            rootLayout.setVisibility(View.INVISIBLE);

            filterPopup.showAtLocation(rootLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,
                    (int) getResources().getDimension(R.dimen.subject_actionbar_height));
            rootLayout.startAnimation(animIn);
        }
    }
}
