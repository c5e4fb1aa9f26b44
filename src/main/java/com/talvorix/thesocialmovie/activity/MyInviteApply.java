/*
 * Lists the users who applied to join one invite and lets the invite owner confirm them, call them
 * or open their profiles. onCreate wires the views, reads the invite id from the intent, shows any
 * cached applicant list, then requests the first page from the server. Refresh and load-more both
 * go through loadJoinUsers, which sends an offset: 0 to restart, or the number of rows already
 * held to append. The joinUsers list is handed to the adapter once and then changed in place, so
 * the adapter and the cache loader always work on the same instance.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.JoinUserAdapter;
import com.talvorix.thesocialmovie.pojo.MyJoinuser;
import com.talvorix.thesocialmovie.pojo.MyJoinuserobject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyInviteApply extends BaseToolbarActivity implements
		SwipeRefreshLayout.OnRefreshListener,XListView.IXListViewListener {

	/**
	 * Only load-more is used on this list; pull-to-refresh is left to the surrounding
	 * SwipeRefreshLayout.
	 */
	XListView listView;

	SwipeRefreshLayout refreshLayout;

	private RelativeLayout loadingContainer;

	ImageView emptyView;

	/**
	 * Passed to the adapter in initData; code here clears and refills it rather than replacing it,
	 * so the adapter keeps seeing it.
	 */
	List<MyJoinuser> joinUsers = new ArrayList<MyJoinuser>();
	JoinUserAdapter adapter;
	String inviteId;
	ACache cache;
	String userId;

	private LoadingView loadingView;

	private void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("报名管理");
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lvUser);

		loadingContainer = (RelativeLayout) findViewById(R.id.spot_container);
		emptyView = (ImageView) findViewById(R.id.tvEmpty);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipefreshlayout);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.swipe_refresh_layout_circle1), getResources().getColor(
				R.color.swipe_refresh_layout_circle2), getResources().getColor(
				R.color.swipe_refresh_layout_circle3), getResources().getColor(
				R.color.swipe_refresh_layout_circle4));
		refreshLayout.setOnRefreshListener(this);
	}

	private void initData() {
		// Stays null if the starting intent carries no "iid" extra, and is then sent as-is in
		// every request.
		inviteId = getIntent().getStringExtra("iid");
		cache = ACache.get(MyInviteApply.this);
		// Kept as a string because it is used both in the cache key and as a request parameter.
		userId = String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID());
		adapter = new JoinUserAdapter(this, joinUsers);
		listView.setAdapter(adapter);
	};

	private void initListeners() {
		listView.setPullLoadEnable(true);
		// Disabled so the list's own pull gesture does not compete with the swipe layout that
		// calls onRefresh.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ApplyUserClickListener(this));
	}

	/**
	 * The cache key joins user and invite, e.g. user 12 and invite 34 give "my_aooly12_34". A
	 * missing entry or an empty applicant list leaves the current rows untouched; a cached object
	 * with loadmore false also turns off paging.
	 */
	private void loadFromCache() {
		String mArrayStr = cache.getAsString("my_aooly" + userId + "_"
				+ inviteId);
		MyJoinuserobject inviteObject = JsonUtils.fromJson(
				mArrayStr, MyJoinuserobject.class);
		if (inviteObject != null) {
			List<MyJoinuser> joinusers = inviteObject.getJoinusers();
			if (joinusers != null&&joinusers.size()!=0) {
				joinUsers.clear();
				joinUsers.addAll(joinusers);
				adapter.setMode(inviteObject.getStatus());
				adapter.notifyDataSetChanged();
				if (!inviteObject.isLoadmore()) {
					listView.noMore();
					listView.setPullLoadEnable(false);
				}
			}
		}
	}

	/**
	 * The LoadingView is created and attached only on the first call; later calls reuse it.
	 */
	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(MyInviteApply.this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void showEmpty() {
		refreshLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing if showLoading never ran, because the view is created lazily.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	public void initToolbar() {
		RequestParams params = new RequestParams();
		params.put("uid",""+UserStateUtil.getInstace(this).getUserInfo().getID());
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/publishcheck", params, new InviteCheckHandler(this));
	};

	/**
	 * Pages are fixed at 6 rows; the start value is an item offset, e.g. after 12 rows have loaded
	 * onLoadMore sends "12". The offset is also handed to the handler with the response.
	 */
	public void loadJoinUsers(String mPageNum) {
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", userId);
		params.put("start", mPageNum);
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post(this,
				"http://203.0.113.10:8080/mt/invite/join/manage", params, new ApplyUserLoadHandler(this,mPageNum));
	};

	public void openUserInfo(String id,int type) {
		Utils.goToUserInfoActivity(MyInviteApply.this,type,id);
	};
	
	/**
	 * Sends the invite, the current user as owner and the applicant being confirmed; the result
	 * goes to ApplyConfirmHandler.
	 */
	public void affirmJoin(String affirmUid){
		RequestParams params = new RequestParams();
		params.put("iid", inviteId);
		params.put("uid", userId);
		params.put("affirmuid", affirmUid);
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/join/affirm", params, new ApplyConfirmHandler(MyInviteApply.this));
	};
	public void callPhone(String phone){
		if (phone!=null&&!phone.equals("")) {
			  // ACTION_CALL places the call directly rather than opening the dialer, which on
			  // Android needs the CALL_PHONE permission.
			  Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
			  startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_apply);
		setupActionBar();
		initViews();
		initData();
		initListeners();
		// Cached rows appear first, then the network request from offset 0 follows.
		loadFromCache();
		loadJoinUsers("0");
	}

	@Override
	protected void onDestroy() {
		// Adapter data is cleared before the activity's own teardown runs.
		adapter.clearData();
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		loadJoinUsers(""+joinUsers.size());
	}

	@Override
	public void onRefresh() {
		loadJoinUsers("0");
	}
}
