/*
 * Shows the user's blacklist in a pull-to-refresh list and removes entries from it. loadBlackList
 * posts the uid, a start offset and a page size of 10, with the reply going to
 * BlackListResponseHandler. A refresh resets the offset to 0, and loading more sets it to the
 * current list size. Removal posts the entry's id to blackfriend/del, triggered by
 * removeBlacklistItem or by the context menu's remove action through selectedPosition, with the
 * reply going to BlackListRemoveHandler. The entries live in a static list shared with the
 * adapter.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.BlackListAdapter;
import com.talvorix.thesocialmovie.pojo.BackList;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.CustomSwipeRefreshLayout;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends SwipeBackBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	/**
	 * Static, so it outlives any single activity instance. onDestroy hands it to
	 * adapter.clearList.
	 */
	static List<BackList> blackList = new ArrayList<BackList>();

	CustomSwipeRefreshLayout refreshLayout;
	XListView listView;

	/**
	 * Offset for paging. With 20 entries loaded, loading more sends start=20 and rows=10.
	 */
	int loadStart = 0;
	private String uid;
	/**
	 * The context-menu remove action acts on whatever index this holds; it starts at 0.
	 */
	int selectedPosition;

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	BlackListAdapter adapter;

	private void setActionBarTitle() {
		getSupportActionBar().setTitle("黑名单");
	}

	private void sendRemoveRequest(int position) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// position must be a valid index into blackList, because the entry's id is read from it.
		params.put("blackuid", "" + blackList.get(position).getID());
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/blackfriend/del",
				params, new BlackListRemoveHandler(this));
	}

	private void initViews() {
		refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.holo_blue_bright),
				getResources().getColor(R.color.holo_green_light),
				getResources().getColor(R.color.holo_orange_light),
				getResources().getColor(R.color.holo_red_light));
		loadingContainer = (RelativeLayout) findViewById(R.id.h5_loading_container);
		listView = (XListView) findViewById(R.id.blacklist_lv);
		// Registering makes onCreateContextMenu supply blacklist_context_menu for this list.
		registerForContextMenu(listView);
	}
	private void initAdapter() {
		// uid is captured once here and reused by loadBlackList and sendRemoveRequest, so this
		// must run before either of them.
		uid = String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID());
		adapter = new BlackListAdapter(this, blackList);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setXListViewListener(this);
		// XListView's own pull actions are turned off and the list starts hidden; the surrounding
		// swipe layout drives the refresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setVisibility(View.GONE);
		listView.setXListViewListener(new BlackListRefreshListener(this));
		listView
				.setOnItemClickListener(new BlackListItemClickListener(this));
		listView
				.setOnItemLongClickListener(new BlackListLongClickListener(this));
	}

	final void loadBlackList() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("start", "" + loadStart);
		params.put("rows", "10");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/blackfriend/list",
				params, new BlackListResponseHandler(this));

	}

	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	public void removeBlacklistItem(int position) {
		// Stores the index first so that it matches the request being sent.
		selectedPosition = position;
		showLoading();
		sendRemoveRequest(position);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_remove:
			showLoading();
			sendRemoveRequest(selectedPosition);
			break;
		}
		// Every context item is reported as handled, including ones not matched above.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist_layout);
		setActionBarTitle();
		initViews();
		initAdapter();
		initListeners();
		// The first page loads only when connected; otherwise the list stays empty and hidden.
		if (Utils.isConnecting(this)) {
			loadBlackList();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.blacklist_context_menu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected void onDestroy() {
		adapter.clearList();
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		if (Utils.isConnecting(this)) {
			loadStart = blackList.size();
			loadBlackList();
		}
	}

	@Override
	public void onRefresh() {
		if (Utils.isConnecting(this)) {
			loadStart = 0;
			loadBlackList();
		} else {
			// Stops the spinner at once when offline, since no response will arrive to end it.
			refreshLayout.setRefreshing(false);
		}
	}
}
