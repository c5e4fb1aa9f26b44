/*
 * Shows a list of nearby users that can be narrowed by sex and by a time option. onCreate builds
 * the views, loads the saved filter from slot 3 of UserStateUtil, fills the list from the ACache
 * entry for the current user, and then asks the server for the first page if the device is online.
 * Swipe-to-refresh reloads from offset 0, while the XListView footer asks for 20 more rows
 * starting at the current list size. The filter popup works like two radio groups kept in boolean
 * flags; confirming it writes the flags into the filter, saves it, and refreshes. Server results
 * go to separate response-handler classes that receive this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.NearByAdapter;
import com.talvorix.thesocialmovie.pojo.FilterObject;
import com.talvorix.thesocialmovie.pojo.NearByObject;
import com.talvorix.thesocialmovie.pojo.NearByObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for three things: the swipe refresh gesture, taps on the filter
 * popup options, and the XListView footer's load-more event.
 */
public class NearByPeopleActivity extends SwipeBackBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        IXListViewListener {
    SwipeRefreshLayout refreshLayout;//刷新图标
    XListView listView;
    NearByAdapter adapter;
    String userIdText;
    /**
     * Holds the cached nearby list as JSON, read in loadCachedList under the key "nearBy" followed
     * by the user id.
     */
    ACache cache;//缓存列表数据
    RelativeLayout contentLayout2;
    private PopupWindow filterPopup;
    /**
     * Saved filter kept in slot 3 of UserStateUtil. Sex is "", "1" or "2", time is "", "1", "2" or
     * "3", and both are sent as the sex and datetype request parameters.
     */
    private FilterObject filter;//过滤对象
    private RelativeLayout sexAllLayout;
    private RelativeLayout sexMaleLayout;
    private RelativeLayout sexFemaleLayout;
    private RelativeLayout timeAllLayout;
    private RelativeLayout time1Layout;
    private RelativeLayout time2Layout;
    private RelativeLayout time3Layout;
    private TextView sexAllText;
    private TextView sexFemaleText;
    private TextView sexMaleText;
    private TextView timeAllText;
    private TextView time1Text;
    private TextView time2Text;
    private TextView time3Text;
    private Button confirmButton;
    /**
     * 动画
     */
    private Animation popupEnterAnim;
    Animation popupExitAnim;
    /**
     * At most one of sexMale and sexFemale is true, and onClick keeps it that way; both false
     * means any sex.
     */
    private boolean sexMale = false;
    private boolean sexFemale = false;
    /**
     * At most one of time1 to time3 is true; all false means any time.
     */
    private boolean time1 = false;
    private boolean time2 = false;
    private boolean time3 = false;
    /**
     * These strings follow the tapped option, but saveFilterState builds the filter from the
     * boolean flags, not from these strings.
     */
    private String selectedSex = "";
    private String selectedTime = "";

    /**
     * The same list instance is handed to the adapter, so the code changes it in place and then
     * calls notifyDataSetChanged. Item positions from clicks index straight into it.
     */
    List<NearByObject> nearByList = new ArrayList<NearByObject>();

    /**
     * Does nothing on a fast double tap. Otherwise it opens ChatActivity with the user id as a
     * string, the head picture and the user name of entry i.
     */
    final void openChat(int i) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(NearByPeopleActivity.this, ChatActivity.class);
            intent.putExtra("id", nearByList.get(i).getUSERID() + "");
            intent.putExtra("pic", nearByList.get(i).getHEADPIC());
            intent.putExtra("name", nearByList.get(i).getUSERNAME());
            startActivity(intent);
        }
    }

    private void initActionBar() {
        getSupportActionBar().setTitle("附近的人");
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refreshable_view);
        // The refresh spinner cycles through these four theme colors.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color1),
                getResources().getColor(R.color.theme_color2),
                getResources().getColor(R.color.theme_color3),
                getResources().getColor(R.color.theme_color4));
        refreshLayout.setOnRefreshListener(this);
        contentLayout2 = (RelativeLayout) this.findViewById(R.id.content_frame);
        listView = (XListView) this.findViewById(R.id.list_view);
    }

    private void initData() {
        cache = ACache.get(this);
        adapter = new NearByAdapter(this, nearByList);
        listView.setAdapter(adapter);
        // If no filter is stored yet, one with empty sex and time is created and saved, so later
        // reads of slot 3 find it.
        filter = UserStateUtil.getInstace(this).getFilter(3);
        if (filter == null) {
            filter = new FilterObject();
            filter.setSex("");
            filter.setTime("");
            UserStateUtil.getInstace(this).saveFilter(3, filter);
        }
    }

    /**
     * 初始化过滤器框
     */
    private void initFilterPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View layout2 = inflater.inflate(R.layout.popup_near_by, null);
        // The final true makes the popup focusable, so it takes touch and key focus while it is
        // shown.
        filterPopup = new PopupWindow(layout2,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches, enabled on the line above, can
        // dismiss the popup.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(R.style.popup_show_hide);
        filterPopup.setOnDismissListener(new NearByPopupDismissListener(this));
        sexAllLayout = (RelativeLayout) layout2.findViewById(R.id.sex_all_layout);
        sexMaleLayout = (RelativeLayout) layout2.findViewById(R.id.sex_male_layout);
        sexFemaleLayout = (RelativeLayout) layout2.findViewById(R.id.sex_female_layout);
        timeAllLayout = (RelativeLayout) layout2.findViewById(R.id.time_all_layout);
        time1Layout = (RelativeLayout) layout2.findViewById(R.id.time1_layout);
        time2Layout = (RelativeLayout) layout2.findViewById(R.id.time2_layout);
        time3Layout = (RelativeLayout) layout2.findViewById(R.id.time3_layout);
        sexAllText = (TextView) layout2.findViewById(R.id.sex_all_text);
        sexFemaleText = (TextView) layout2.findViewById(R.id.sex_female_text);
        sexMaleText = (TextView) layout2.findViewById(R.id.sex_male_text);
        timeAllText = (TextView) layout2.findViewById(R.id.time_all_text);
        time1Text = (TextView) layout2.findViewById(R.id.time1_text);
        time2Text = (TextView) layout2.findViewById(R.id.time2_text);
        time3Text = (TextView) layout2.findViewById(R.id.time3_text);
        confirmButton = (Button) layout2.findViewById(R.id.confirm_button);
        // Reads the stored filter again so the popup highlights the choice that was saved, not a
        // default.
        filter = UserStateUtil.getInstace(this).getFilter(3);
        selectedSex = filter.getSex();
        selectedTime = filter.getTime();
        if (filter == null) {
            filter = new FilterObject();
            filter.setSex(selectedSex);
            filter.setTime(selectedTime);
            UserStateUtil.getInstace(this).saveFilter(3, filter);
        }
        // Colour write marks an unselected option and main_text_1 marks the selected one. Sex code
        // "1" is male and "2" is female; any other value leaves "all" as it is in the layout.
        if ("1".equals(selectedSex)) {
            sexMale = true;
            sexAllText.setTextColor(getResources().getColor(R.color.write));
            sexMaleText.setTextColor(getResources().getColor(R.color.main_text_1));
        } else if ("2".equals(selectedSex)) {
            sexFemale = true;
            sexAllText.setTextColor(getResources().getColor(R.color.write));
            sexFemaleText.setTextColor(getResources().getColor(R.color.main_text_1));
        }
        // Time codes "1" to "3" light up the matching option; any other value leaves "all"
        // highlighted.
        if ("1".equals(selectedTime)) {
            time1 = true;
            timeAllText.setTextColor(getResources().getColor(R.color.write));
            time1Text.setTextColor(getResources().getColor(R.color.main_text_1));
        } else if ("2".equals(selectedTime)) {
            time2 = true;
            timeAllText.setTextColor(getResources().getColor(R.color.write));
            time2Text.setTextColor(getResources().getColor(R.color.main_text_1));
        } else if ("3".equals(selectedTime)) {
            time3 = true;
            timeAllText.setTextColor(getResources().getColor(R.color.write));
            time3Text.setTextColor(getResources().getColor(R.color.main_text_1));
        }
        sexAllLayout.setOnClickListener(this);
        sexMaleLayout.setOnClickListener(this);
        sexFemaleLayout.setOnClickListener(this);
        timeAllLayout.setOnClickListener(this);
        time1Layout.setOnClickListener(this);
        time2Layout.setOnClickListener(this);
        time3Layout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 隐藏显示过滤widget、对话框动画
     */
    private void initAnimations() {
        // Both animation listeners receive the activity; togglePopup plays the enter animation on
        // the content layout.
        popupEnterAnim = AnimationUtils.loadAnimation(this, R.anim.push_in_from_top);
        popupEnterAnim.setAnimationListener(new NearByShowAnimationListener(this));
        popupExitAnim = AnimationUtils.loadAnimation(this, R.anim.push_out_to_top);
        popupExitAnim.setAnimationListener(new NearByHideAnimationListener(this));
    }

    /**
     * 初始化list
     */
    private void initListView() {
        // Footer paging is on, but the list's own pull-to-refresh is off because
        // SwipeRefreshLayout handles refreshing.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new NearByItemClickListener(this));
    }

    /**
     * 读取缓存的附近的人数据
     */
    private void loadCachedList() {
        // The cache key is per user; for example, user id 42 reads "nearBy42".
        userIdText = String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
        NearByObjectList nearbyUserList
                = JsonUtils.fromJson(cache.getAsString("nearBy" + userIdText), NearByObjectList.class);
        // 如果缓存存在，读取缓存先
        if (nearbyUserList != null) {
            // The cached page replaces the current list contents instead of being appended.
            nearByList.clear();
            nearByList.addAll(nearbyUserList.getData());
            adapter.notifyDataSetChanged();
            // When the cached page says there is nothing more, the footer shows its end state and
            // paging is turned off, so onLoadMore is not triggered.
            if (!nearbyUserList.isLoadmore()) {
                listView.noMore();
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            // With no cache, the spinner stays on until a refresh finishes; onCreate turns it off
            // again if the device is offline.
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 保存、更新过滤的状态
     */
    private void saveFilterState() {
        // Turns the radio flags into filter codes, for example time2 true gives time "2", and
        // saves the result to slot 3 so it survives restarts.
        if (sexMale) {
            filter.setSex("1");
        } else if (sexFemale) {
            filter.setSex("2");
        } else {
            if (!sexFemale && !sexMale) {
                filter.setSex("");
            }
        }
        if (time1) {
            filter.setTime("1");
        } else if (time2) {
            filter.setTime("2");
        } else if (time3) {
            filter.setTime("3");
        } else {
            if (!time1 && !time2 && !time3) {
                filter.setTime("");
            }
        }
        UserStateUtil.getInstace(this).saveFilter(3, filter);
    }

    /**
     * 更多附近的人
     */
    private void requestMore() {
        // Fetches the next page. With 40 items loaded, start is "40" and rows is "20", so the
        // server returns items 40 to 59.
        RequestParams params = new RequestParams();
        //传递用户ID
        params.put("uid",
                String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        //从哪一个数据开始获取
        params.put("start", String.valueOf(nearByList.size()));
        //要获取的数据行数
        params.put("rows", "20");
        String loc;
        // The location is stored as "latitude,longitude". A null or empty value sends empty
        // strings for both coordinates.
        if ((UserStateUtil.getInstace(this).getLocationTemp() == null)
                || (UserStateUtil.getInstace(this).getLocationTemp().toString().equals(""))) {
            params.put("latitude", "");
            params.put("longitud", "");
        } else {
            loc = UserStateUtil.getInstace(this).getLocationTemp();
            // Index 0 is sent as latitude and index 1 as the "longitud" parameter.
            String[] locs = loc.split(",");
            params.put("latitude", locs[0]);
            params.put("longitud", locs[1]);
        }
        params.put("datetype", filter.getTime());
        params.put("sex", filter.getSex());
        // The load-more handler receives the activity, so it can add to the shared list.
        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/nearbyuser",
                params,
                new NearByLoadMoreResponseHandler(this));
    }

    /**
     * 刷新获取附近的人数据
     */
    public void refreshNearByList() {
        // Always asks for the first 20 rows, so the result covers the list from the top.
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        //从开头开始
        params.put("start", "0");
        //获取20行数据
        params.put("rows", "20");
        String loc = UserStateUtil.getInstace(this).getLocationTemp();
        // Only null is checked here; a non-null location is split on the comma the same way as in
        // requestMore.
        if (loc == null) {
            params.put("latitude", "");
            params.put("longitud", "");
        } else {
            String[] locs = loc.split(",");
            params.put("latitude", locs[0]);
            params.put("longitud", locs[1]);
        }
        params.put("datetype", filter.getTime());
        params.put("sex", filter.getSex());
        SingletonHttpClient.getInstance(this).post(
                "http://203.0.113.10:8080/mt/user/nearbyuser",
                params,
                new NearByRefreshResponseHandler(this));
    }

    /**
     * Opens the profile using the user type and id of the entry at this position.
     */
    public void openUserInfo(int position) {
        Utils.goToUserInfoActivity(
                this,
                nearByList.get(position).getUSERTYPE(),
                "" + (nearByList.get(position).getUSERID()));
    }

    /**
     * When showing, the content layout is made invisible and the popup is placed at the top,
     * pushed down by the action bar height so it sits below the bar.
     */
    public void togglePopup() {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            contentLayout2.setVisibility(View.INVISIBLE);
            filterPopup.showAtLocation(contentLayout2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) getResources().getDimension(R.dimen.action_bar_height));
            contentLayout2.startAnimation(popupEnterAnim);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sex or time option clears the other flags in its group and recolours the labels, so
        // each group behaves like a radio group.
        switch (v.getId()) {
            // Choosing "any sex" always resets, even if it was already selected.
            case R.id.sex_all_layout:
                /*不限性别*/
                selectedSex = "";
                sexMale = false;
                sexFemale = false;
                sexAllText.setTextColor(getResources().getColor(R.color.main_text_1));
                sexFemaleText.setTextColor(getResources().getColor(R.color.write));
                sexMaleText.setTextColor(getResources().getColor(R.color.write));
                break;
            case R.id.sex_female_layout:
                /*女*/
                if (!sexFemale) {
                    selectedSex = "2";
                    sexMale = false;
                    sexFemale = true;
                    sexAllText.setTextColor(getResources().getColor(R.color.write));
                    sexFemaleText.setTextColor(getResources().getColor(R.color.main_text_1));
                    sexMaleText.setTextColor(getResources().getColor(R.color.write));
                }
                break;
            case R.id.sex_male_layout:
                /*男*/
                if (!sexMale) {
                    selectedSex = "1";
                    sexMale = true;
                    sexFemale = false;
                    sexAllText.setTextColor(getResources().getColor(R.color.write));
                    sexFemaleText.setTextColor(getResources().getColor(R.color.write));
                    sexMaleText.setTextColor(getResources().getColor(R.color.main_text_1));
                }
                break;
            case R.id.time_all_layout:
                /*不限时间*/
                selectedTime = "";
                time2 = false;
                time3 = false;
                time1 = false;
                timeAllText.setTextColor(getResources().getColor(R.color.main_text_1));
                time1Text.setTextColor(getResources().getColor(R.color.write));
                time2Text.setTextColor(getResources().getColor(R.color.write));
                time3Text.setTextColor(getResources().getColor(R.color.write));
                break;
            case R.id.time1_layout:
                if (!time1) {
                    selectedTime = "1";
                    time2 = false;
                    time3 = false;
                    time1 = true;
                    timeAllText.setTextColor(getResources().getColor(R.color.write));
                    time1Text.setTextColor(getResources().getColor(R.color.main_text_1));
                    time2Text.setTextColor(getResources().getColor(R.color.write));
                    time3Text.setTextColor(getResources().getColor(R.color.write));
                }
                break;
            case R.id.time2_layout:
                if (!time2) {
                    selectedTime = "2";
                    time2 = true;
                    time3 = false;
                    time1 = false;
                    timeAllText.setTextColor(getResources().getColor(R.color.write));
                    time1Text.setTextColor(getResources().getColor(R.color.write));
                    time2Text.setTextColor(getResources().getColor(R.color.main_text_1));
                    time3Text.setTextColor(getResources().getColor(R.color.write));
                }
                break;
            case R.id.time3_layout:
                if (!time3) {
                    selectedTime = "3";
                    time2 = false;
                    time3 = true;
                    time1 = false;
                    timeAllText.setTextColor(getResources().getColor(R.color.write));
                    time1Text.setTextColor(getResources().getColor(R.color.write));
                    time2Text.setTextColor(getResources().getColor(R.color.write));
                    time3Text.setTextColor(getResources().getColor(R.color.main_text_1));
                }
                break;
            // Saving must come before refreshNearByList, because the request reads the sex and
            // time from the filter object.
            case R.id.confirm_button:
                /*确定*/
                filterPopup.dismiss();
                refreshLayout.setRefreshing(true);
                saveFilterState();
                refreshNearByList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData attaches the adapter. initData must run before
        // loadCachedList, which needs the cache and the adapter.
        setContentView(R.layout.activity_near_by);
        initActionBar();
        initViews();
        initData();
        /*初始化过滤器框*/
        initFilterPopup();
        /*初始化过滤widget、对话框动画*/
        initAnimations();
        /*初始化list*/
        initListView();
        /*读取缓存的附近的人数据*/
        loadCachedList();
        /*刷新获取附近的人数据*/
        if (Utils.isConnecting(this)) {
            refreshNearByList();
        } else {
            // Offline: turns off the spinner that loadCachedList may have started.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the near_by_people menu for context menus registered on this activity.
        getMenuInflater().inflate(R.menu.near_by_people, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the login menu; onPrepareOptionsMenu turns its action_ok item into the filter
        // button.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tied to this context so their handlers do not run after the
        // activity is gone, then closes the database and clears the adapter's list.
        SingletonHttpClient.getInstance(this).cancelRequests(this, true);
        DBUtil.getInstace(NearByPeopleActivity.this).close();
        adapter.clearList();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Offline: no request is sent and the footer is left as it is.
        if (Utils.isConnecting(this)) {
            requestMore();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // The single action item opens or closes the filter popup.
            case R.id.action_ok:
                togglePopup();
                return true;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This local variable is a menu item, not the filter field. Its icon is removed so the
        // item shows the text "筛选".
        MenuItem filter = menu.findItem(R.id.action_ok);
        filter.setIcon(0);
        filter.setTitle("筛选");
        return true;
    }

    @Override
    public void onRefresh() {
        // Same offline handling as in onCreate, so the swipe spinner cannot stay on when no
        // request is sent.
        if (Utils.isConnecting(this)) {
            refreshNearByList();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }
}
