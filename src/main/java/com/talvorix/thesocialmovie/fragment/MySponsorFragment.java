/*
 * Shows the signed-in user's sponsored invites in a pull-to-load list and leaves fetching to the
 * host MyInviteActivity, which calls back into showInvites, appendInvites, stopRefresh and
 * stopLoadMore. onCreateView fills the list from the per-user cache when it can, otherwise starts
 * the swipe spinner, and then asks the activity to load. The list views, adapter, hasMore flag and
 * invites list are static, so every instance shares them and the last created view replaces them.
 * MySponsorItemClickListener reads invites by row.
 */
package com.talvorix.thesocialmovie.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.InviteListAdapter;
import com.talvorix.thesocialmovie.activity.MyInviteActivity;
import com.talvorix.thesocialmovie.pojo.MyInviteList;
import com.talvorix.thesocialmovie.pojo.MyInviteObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MySponsorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    public String userId;
    private ACache cache;

    /**
     * Chooses the empty layout's visibility when views are built: 0 hides it, 1 shows it, and the
     * default -1 leaves it as inflated; setState only has effect before onCreateView.
     */
    public int state = -1;

    /**
     * Set from each reply's isLoadmore; decides whether pull-to-load stays enabled.
     */
    public static boolean hasMore;

    private static XListView listView;

    private static RelativeLayout emptyLayout;

    private static SwipeRefreshLayout swipeLayout;

    private static ImageView emptyImage;

    private static InviteListAdapter adapter;

    /**
     * Rows backing the adapter: showInvites replaces them, appendInvites extends them, and their
     * count is the offset sent for the next page.
     */
    static List<MyInviteList> invites = new ArrayList<>();


    public MySponsorFragment() {

    }

    private void initViews(View view) {
        listView = (XListView) view.findViewById(R.id.list_invite);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeLayout.setColorSchemeColors(
                getResources().getColor(R.color.refresh1),
                getResources().getColor(R.color.refresh2),
                getResources().getColor(R.color.refresh3),
                getResources().getColor(R.color.refresh4));
        swipeLayout.setOnRefreshListener(this);

        if (state == 0) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (state == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before loadCachedInvites, which builds its cache key from userId; it overwrites any
     * id given earlier through setUserId.
     */
    private void initUser() {
        cache = ACache.get(getActivity());
        userId = String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID());
    }

    private void loadCachedInvites() {
        // The key is the fixed prefix plus the user id, e.g. user 7 reads data_invite_MySponsor7.
        // A cached reply is shown and also handed to the activity; with nothing cached the spinner
        // runs until a load result arrives.
        String reviewKey = "data_invite_MySponsor" + userId;
        String cacheData = cache.getAsString(reviewKey);
        MyInviteObject data = JsonUtils.fromJson(cacheData, MyInviteObject.class);
        if (data != null && data.getMyinvites() != null) {
            showInvites(data);
            ((MyInviteActivity) getActivity()).addCreatedInvites(data);
        } else {
            swipeLayout.setRefreshing(true);
        }
    }

    private void initAdapter() {
        adapter = new InviteListAdapter(getActivity(), invites);
        listView.setAdapter(adapter);
    }

    /**
     * Both pull modes start disabled; showInvites and appendInvites enable loading more only while
     * hasMore is true.
     */
    private void initListeners() {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new MySponsorItemClickListener(this));
    }

    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A non-empty reply replaces all rows; an empty or missing list switches to the empty image
     * and keeps the earlier rows in invites. The swipe spinner stops in both cases.
     */
    public void showInvites(MyInviteObject data) {
        hasMore = data.isLoadmore();
        List<MyInviteList> lists = data.getMyinvites();
        if (lists != null && lists.size() != 0) {
            invites.clear();
            invites.addAll(lists);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            if (!hasMore) {
                listView.noMore();
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            listView.setRefreshTime("刚刚");
        } else {
            showEmpty();
        }
        swipeLayout.setRefreshing(false);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void stopRefresh() {
        swipeLayout.setRefreshing(false);
    }


    /**
     * Appends one page for load-more. An empty page only changes the refresh-time text, so
     * pull-to-load keeps its earlier enabled state even though hasMore was updated.
     */
    public void appendInvites(MyInviteObject data) {
        hasMore = data.isLoadmore();
        List<MyInviteList> lists = data.getMyinvites();
        if (lists != null && lists.size() != 0) {
            invites.addAll(lists);
            adapter.notifyDataSetChanged();
            listView.smoothScrollByOffset(1);
            if (!hasMore) {
                listView.noMore();
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            listView.setRefreshTime("刚刚");
        } else {
            listView.setRefreshTime("暂时没有数据");
        }
    }


    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyImage.setBackgroundResource(R.drawable.pic_no_data);
        emptyImage.setVisibility(View.VISIBLE);
    }

    public void reloadList() {
        adapter.clearList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_sponsor, container, false);
        initViews(rootView);
        initAdapter();
        initUser();
        loadCachedInvites();
        ((MyInviteActivity) getActivity()).loadJoinedInvites();
        initListeners();
        return rootView;
    }


    @Override
    public void onRefresh() {
        // When offline, no load starts and the swipe spinner is stopped here.
        if (Utils.isConnecting(getActivity())) {
            ((MyInviteActivity) getActivity()).loadJoinedInvites();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The next page starts at the current row count, e.g. 20 rows sends "20" as the offset.
        if (Utils.isConnecting(getActivity())) {
            ((MyInviteActivity) getActivity()).loadMoreJoinedInvites(invites.size() + "");
        } else {
            stopLoadMore();
        }
    }


    @Override
    public void onPause() {
        // Analytics page timing: onResume starts it and onPause ends it under the same page name.
        MobclickAgent.onPageEnd("FragementMySponsor");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("FragementMySponsor");
        super.onResume();
    }
}
