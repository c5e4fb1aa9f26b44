/*
 * Shows the current user's group topics in a paged XListView under a pull-to-refresh layout,
 * backed by an ACache copy keyed by uid. onCreateView binds the views, reads uid and the deletable
 * flag from DynamicActivity, creates the adapter over the topics list, shows any cached reply,
 * then requests page one. TopicListResponseHandler replaces the list, TopicMoreResponseHandler
 * appends to it, and TopicDeleteResponseHandler removes the long-pressed row. All of them, and the
 * item listeners, work directly on the package-private fields. Unlike the review list, pages are
 * requested by offset, which is the count of topics already held.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.TopicListAdapter;
import com.talvorix.thesocialmovie.activity.DynamicActivity;
import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.pojo.GroupDetailObjectList;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    /**
     * Stores the last page-one reply under "myTopic" plus uid. TopicListResponseHandler writes it.
     */
    ACache cache;

    String uid;

    XListView listView = null;

    ImageView emptyView;

    SwipeRefreshLayout refreshLayout;

    TopicListAdapter adapter = null;
    /**
     * This list is shared with the adapter, which is built over this instance in initData, so it
     * is only ever cleared and refilled in place.
     */
    List<TopicObject> topics = new ArrayList<TopicObject>();

    /**
     * Holds the index of the last long-pressed topic, with the header already removed. deleteTopic
     * sends that topic's ID, and TopicDeleteResponseHandler removes that row.
     */
    int selectedIndex;

    private boolean deletable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_topic, container, false);

        initViews(layout);
        // initData must come after initViews because it sets the adapter on listView. It must also
        // come before loadCache, which notifies that adapter.
        initData();
        loadCache();
        refreshTopics();

        return layout;
    }

    @Override
    public void onRefresh() {
        // Only fast repeated gestures are filtered out here.
        if (!Utils.isFastDoubleClick()) {
            refreshTopics();
        }
    }

    @Override
    public void onLoadMore() {
        if (!Utils.isFastDoubleClick()) {
            loadMoreTopics();
        }
    }

    private void initViews(View layout) {
        listView = (XListView) layout.findViewById(R.id.listview);
        emptyView = (ImageView) layout.findViewById(R.id.empty_view);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipy_refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh1),
                getResources().getColor(R.color.refresh2),
                getResources().getColor(R.color.refresh3),
                getResources().getColor(R.color.refresh4));
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        cache = ACache.get(getActivity());
        uid = ((DynamicActivity)getActivity()).getUid();
        deletable = ((DynamicActivity)getActivity()).initToolbar();
        // The adapter is made here, before any data arrives, so every later path can notify it
        // without checking for null.
        adapter = new TopicListAdapter(getActivity(), topics);
        listView.setAdapter(adapter);
    }

    private void loadCache() {
        String content = cache.getAsString("myTopic" + uid);
        GroupDetailObjectList cachedTopics = JsonUtils.fromJson(content, GroupDetailObjectList.class);
        // A cached reply fills the list and sets the footer from its loadmore flag, but the
        // listeners are not wired until a network reply calls setupListView. With no cache, the
        // spinner runs until onFinish in TopicListResponseHandler.
        if (cachedTopics != null) {
            topics.clear();
            topics.addAll(cachedTopics.getTopics());
            adapter.notifyDataSetChanged();
            if (cachedTopics.isLoadmore()) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
                listView.noMore();
            }
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Runs on each non-empty page-one reply. It enables load-more, which the caller then adjusts
     * from the reply's loadmore flag.
     */
    final void setupListView() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        if (deletable) {
            listView.setOnItemLongClickListener(new TopicItemLongClickListener(this));
            registerForContextMenu(listView);
        }
    }

    private void refreshTopics() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // A start of 0 with rows 20 asks for the first 20 topics.
        params.put("start", "0");
        params.put("rows", "20");
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/interest/group/mytopicslist", params,
                new TopicListResponseHandler(this));
    }

    private void loadMoreTopics() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // This is offset paging; for example, with 20 topics held, the request sends start=20.
        params.put("start", topics.size());
        params.put("rows", "20");
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/interest/group/mytopicslist", params,
                new TopicMoreResponseHandler(this));
    }

    /**
     * Hides the refresh layout, which holds the list, and shows the empty-message image instead.
     */
    final void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setBackgroundResource(R.drawable.null_message);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_topic, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Guards only against fast repeated taps. The uid sent comes from the user info in
     * UserStateUtil, not from the uid field.
     */
    public void deleteTopic() {
        if (!Utils.isFastDoubleClick()) {
            RequestParams params = new RequestParams();
            params.put("topicid", String.valueOf(topics.get(selectedIndex).getID()));
            params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity())
                    .getUserInfo().getID()));
            params.put("flag", "1");
            SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/interest/group/topic/delete", params,
                    new TopicDeleteResponseHandler(this));
        }
    }

    /**
     * position has already been shifted by TopicItemClickListener. The topic's thumbnail URL and
     * ID go to the detail screen as extras.
     */
    public void openTopic(int position) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), GroupTopicDetailActivity.class);
            intent.putExtra("group_img", topics.get(position).getPHOTOTHUMBURL());
            intent.putExtra("tid", String.valueOf(topics.get(position).getID()));
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // page statistics
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentTopic");
        super.onPause();
    }

    @Override
    public void onResume() {
        // page statistics
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentTopic");
        super.onResume();
    }
}
